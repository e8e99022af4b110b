#!/bin/sh
# Makes R.java for the app and for each AAR's own package, and the resources apk that Robolectric
# reads. Runs in Maven's generate-sources phase; $1 is the folder for R.java.
set -e
export LC_ALL=C
rdir=$1
mkdir -p "$rdir" target/classes target/test-classes/com/android/tools target/aar-x
res_args="" packages=""
for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar-x/$name
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$OLDPWD/$aar")
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd target/classes && jar xf "$OLDPWD/$j")
    done
    [ -d "$dir/res" ] && res_args="$res_args -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="${packages:+$packages:}$pkg"
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res_args \
    -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" \
    --extra-packages "$packages" $assets -F target/resources.ap_
here=$(pwd)
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_resource_apk=$here/target/resources.ap_
android_custom_package=com.renrezo.ip.app.gcm
PROPS
