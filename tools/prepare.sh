#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class paths,
# links the resources with aapt (R classes and the resource apk), lays out the sources
# that the build compiles (src/main/java less build/excluded-sources.txt) and writes
# Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=$ROOT/target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGES="com.platform.account.sign com.platform.account.userinfo com.platform.account.family com.platform.account.verify com.platform.account.res com.platform.account.country com.platform.account.webview com.platform.account.acwebview com.platform.account.upgrade com.platform.account.support com.platform.account.external.business com.platform.usercenter.old com.platform.usercenter.main com.paltform.usercenter.webview com.heytap.cloudsdk com.support.component com.platform.account.cta com.platform.account.third.weixin com.platform.account.zxing com.heytap.webview.extension"

# 1. AARs: unpack each, and their jars into the class folders (once per set of AARs).
unpack() { # folder-of-aars class-folder
  local src=$1 dest=$2 stamp=$T/$(basename "$1").stamp
  [ -d "$src" ] || return 0
  local want; want=$(ls "$src" | sort | md5sum | cut -d' ' -f1)
  [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$want" ] && return 0
  mkdir -p "$dest" "$T/aar"
  for a in "$src"/*.aar; do
    local d=$T/aar/$(basename "$a" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null; done
  done
  fix_aar_res
  echo "$want" > "$stamp"
}
# aapt 1 cannot read some newer resource forms: edit the unpacked copies.
fix_aar_res() {
  for v in "$T"/aar/*/res/values/values.xml; do
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$v"
    sed -i -E 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' "$v"
    sed -i -E 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' "$v"
  done
  find "$T"/aar/*/res -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
}
unpack "$T/aars" "$T/classes"
# the same library classes apart from the project's own, for tools/compile_all.py
[ -d "$T/aar-classes" ] || { mkdir -p "$T/aar-classes"; for j in "$T"/aar/*/classes.jar "$T"/aar/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d "$T/aar-classes" -x 'META-INF/*' 2>/dev/null; done; true; }
unpack "$T/test-aars" "$T/test-classes"

# 2. The sources that the build compiles: src/main/java less the excluded list (symlinks).
python3 "$ROOT/tools/layout_sources.py"

# 3. Resources: R classes and the resource apk.
GEN=$T/generated-sources/r
NEW=$T/r.new.$$  # written aside, then swapped in: runs side by side don't see half an R
rm -rf "$NEW"; mkdir -p "$NEW"
args=(); libpkgs=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    libpkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' $APP_PACKAGES "${libpkgs[@]}" | sort -u | grep -vx com.oplus.account | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" "${assets[@]}" -I "$FW" -J "$NEW" --extra-packages "$extra" \
  -F "$NEW.apk"
python3 "$ROOT/tools/trim_r.py" "$NEW" "$T/aar" $APP_PACKAGES com.oplus.account
mkdir -p "$(dirname "$GEN")"; rm -rf "$GEN.old.$$"; [ -d "$GEN" ] && mv "$GEN" "$GEN.old.$$"; mv "$NEW" "$GEN"; rm -rf "$GEN.old.$$"
mv "$NEW.apk" "$T/resources.apk"

# 4. Robolectric's test config.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_custom_package=com.oplus.account
CFG
