#!/bin/sh
# Makes R for the app and each AAR, and the resource file Robolectric loads, with Debian's aapt;
# puts the AARs' classes on the class path. Run by Maven (generate-sources) from the project's root.
set -e
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if [ -f $T/res.stamp ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $T/libs -newer $T/res.stamp)" ]; then
    exit 0
fi
rm -rf $T/aar $T/gen
mkdir -p $T/aar $T/gen $T/classes
RES=""
for f in $T/libs/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -I $FRAMEWORK -J $T/gen -F $T/resources.ap_ 2>&1

# The app's R with classes that the libraries' R classes extend, so that they share its ids.
R=$T/gen/com/mobile/androidapprecharge/R.java
sed -i 's/public static final class/public static class/' $R
INNER=$(sed -n 's/.*public static class \([a-z]*\) {.*/\1/p' $R)
for m in $T/aar/*/AndroidManifest.xml; do
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
    d=$T/gen/$(echo "$p" | tr . /)
    mkdir -p "$d"
    {
        echo "package $p;"
        echo "public final class R {"
        for c in $INNER; do echo "    public static class $c extends com.mobile.androidapprecharge.R.$c {}"; done
        echo "}"
    } > "$d/R.java"
done

mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.mobile.androidapprecharge\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
touch $T/res.stamp
