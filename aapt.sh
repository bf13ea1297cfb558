#!/bin/bash
# Unpacks the AARs' classes into target/classes and builds R.java and the resource APK with Debian's aapt.
set -e
T=target; mkdir -p $T/classes $T/aar-classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(-S src/main/res); P=()
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && unzip -qo ../$(basename $a))
  if [ -f $d/classes.jar ]; then
    for o in classes aar-classes; do (cd $T/$o && unzip -qo ../../$d/classes.jar -x 'META-INF/*' || [ $? = 11 ]); done
  fi
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then S+=(-S $d/res); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$p" ] && P+=($p)
done
# AARs only the tests use (androidx.test for Robolectric): their classes go to the test class path
for a in $T/aar-test/*.aar; do
  [ -f $T/aar/$(basename $a) ] && continue
  unzip -p $a classes.jar > $T/t.jar && (cd $T/test-classes && unzip -qo ../t.jar -x 'META-INF/*' || [ $? = 11 ]); rm -f $T/t.jar
done
aapt package -f -m --auto-add-overlay --extra-packages $(IFS=:; echo "${P[*]}") -M src/main/AndroidManifest.xml "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
# Manifest.java of the first commit is the app's one copy: drop aapt's
rm -f $T/generated-sources/r/com/norsavik/kseller/Manifest.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norsavik.kseller
P
