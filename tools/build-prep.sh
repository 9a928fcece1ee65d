#!/usr/bin/env bash
# Prepares the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unpacks each AAR in target/aar: classes into target/classes (test AARs into target/test-classes),
#     res/ kept for aapt;
#  2. runs Debian's aapt over src/main/res and the AARs' res: R for this app, for the other packages
#     whose R the code names, for each library; the resource table for Robolectric;
#  3. copies src/main/java to target/src-main, less the files listed in tools/excluded-sources.txt;
#  4. writes Robolectric's test_config.properties.
set -euo pipefail
shopt -s nullglob globstar

root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
# packages of this project that name an R of their own
project_packages="com.base com.renrilin.receiver.protocol com.velderex.receiver com.cytetor.lead com.tv.common"

mkdir -p "$t/classes" "$t/test-classes" "$t/aar-x"

# 1. AARs
unpack() { # aar, class output
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 rejects <id name="x"/> in a library's values
      for f in "$dir"/res/values*/*.xml; do
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' "$f"
      done
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  for j in "$dir"/libs/*.jar; do unzip -q -o "$j" -d "$out"; done
  return 0
}
for aar in "$t"/aar/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aar/test/*.aar; do unpack "$aar" "$t/test-classes"; done

# 2. resources
res_args=()
packages=()
for aar in "$t"/aar/*.aar; do
  dir=$t/aar-x/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
for p in $project_packages; do packages+=("$p"); done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$t/generated-sources/r" \
  -F "$t/resources.ap_" \
  --extra-packages "$extra"

# 3. sources, less the excluded files
rm -rf "$t/src-main"
cp -a "$root/src/main/java" "$t/src-main"
while IFS= read -r line || [ -n "$line" ]; do
  line=${line%%#*}
  line=${line//[[:space:]]/}
  [ -z "$line" ] && continue
  # shellcheck disable=SC2086
  for f in "$t"/src-main/$line; do rm -rf "$f"; done
done < "${EXCLUDED_SOURCES:-$root/tools/excluded-sources.txt}"
find "$t/src-main" -type d -empty -delete

# 4. Robolectric's resources and manifest
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.tv.casttv
EOF
