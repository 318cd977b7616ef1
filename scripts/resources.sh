#!/usr/bin/env bash
# Unpacks the AARs' classes into the class output and makes R and the resource package with aapt
# (v1, Debian) from the app's and the AARs' resources; points Robolectric at the result.
set -eu
target=$1
classes=$target/classes
mkdir -p "$classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=(welmerix.captivehealth.co.uk uk.co.melrevio.connectsdk androidx.media)
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  if [ ! -e "$aar.unpacked" ]; then
    unzip -qo "$file" -d "$aar"
    [ ! -f "$aar/classes.jar" ] || unzip -qo "$aar/classes.jar" -d "$classes"
    for jar in "$aar"/libs/*.jar; do [ ! -f "$jar" ] || unzip -qo "$jar" -d "$classes"; done
    # aapt v1 does not know aapt2's short form of an id.
    [ ! -d "$aar/res" ] || grep -rlZ '<id name=' "$aar/res" | xargs -0r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    touch "$aar.unpacked"
  fi
  [ ! -d "$aar/res" ] || res+=(-S "$aar/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
aapt package -f -m -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS
