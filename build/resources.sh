#!/usr/bin/env bash
# Puts the AAR libraries on the class path and makes R and the resource APK with Debian's aapt.
# main DIR: unzips DIR/aar/*.aar into DIR/classes and runs aapt over the app's and the AARs' res.
# test DIR: unzips DIR/test-aar/*.aar (androidx.test monitor, which Robolectric brings) into
#       DIR/test-classes and writes Robolectric's test_config.properties. DIR is the build directory.
set -eu
cd "$(dirname "$0")/.."
t=${2:-target}
fw=/usr/share/android-framework-res/framework-res.apk
if [ "$1" = main ]; then
  mkdir -p $t/classes $t/generated-sources/r $t/aar-x
  res=() pkgs=()
  for a in $t/aar/*.aar; do
    d=$t/aar-x/$(basename "$a" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes -x 'META-INF/*' || [ $? = 11 ]; fi
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  done
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I $fw --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
else
  mkdir -p $t/test-classes/com/android/tools
  for a in $t/test-aar/*.aar; do
    [ -f "$a" ] || continue
    d=$t/aar-x/$(basename "$a" .aar); rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/test-classes -x 'META-INF/*' || [ $? = 11 ]; fi
  done
  cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(cd $t && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.ralvirel.app
P
fi
