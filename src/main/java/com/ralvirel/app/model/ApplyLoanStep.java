/*
 * Wrapper for a list of LoanStep entries, each holding two strings: porcessdesc and porcessurl.
 */
package com.ralvirel.app.model;

import java.util.List;

public class ApplyLoanStep {
    public List<LoanStep> list;

    public static class LoanStep {
        public String porcessdesc;
        public String porcessurl;
    }
}
