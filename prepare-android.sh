#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class path, compiles the
# resources with aapt into R and target/resources.ap_, generates greenDAO's model.dao, and points
# Robolectric at the manifest and the resources.
set -euo pipefail
t=target
mkdir -p $t/classes $t/generated-sources/r $t/generated-sources/greendao $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  [ -d "$d" ] || { unzip -qo "$aar" -d "$d"; [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'; }
  [ ! -d "$d/res" ] || res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml "${res[@]}" -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
java -cp "$t/greendao-generator/*" src/main/greendao/DaoSchema.java $t/generated-sources/greendao > /dev/null
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.valleria.ldb.ft
PROPS
