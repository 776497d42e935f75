package com.ralvirel.app.listener;

import java.util.Date;

/**
 * All four overloads take actionTypeID first; the remaining arguments depend on the event.
 */
public interface EventLogger {

    void logEvent(int actionTypeID, String eventTypeID);

    void logEvent(int actionTypeID, String eventTypeID, String itemTypeID, String itemIdentifier);

    void logEvent(int actionTypeID, Date startTime);

    void logEvent(int actionTypeID, int startTimeType, int startTimeIdentifier, int endTimeIdentifier);

}
