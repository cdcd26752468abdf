#!/usr/bin/env bash
# Called by Maven (generate-sources). Puts every AAR's classes.jar on the class path (unpacked into
# target/classes), runs Debian's aapt once over the app's res and every AAR's res to make all R classes and
# the resource APK, and tells Robolectric where that APK and the manifest are.
set -euo pipefail
manifest="${MANIFEST:-}"
target="$1"; base="$(cd "$(dirname "$0")" && pwd)"
aars="$target/aars"; gen="$target/generated-sources/r"; resfix="$target/aar-res"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$gen" "$resfix" "$aars"
for f in "$target"/aar-files/*.aar; do
  d="$aars/$(basename "$f" .aar)"; [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
done
packages=(); resdirs=()
for d in "$aars"/*/; do
  [ -f "$d/classes.jar" ] && (cd "$target/classes" && unzip -qo "$d/classes.jar")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    copy="$resfix/$(basename "$d")"; rm -rf "$copy"; cp -r "$d/res" "$copy"
    # aapt v1 knows no <id name="x"/> shorthand
    find "$copy" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    resdirs+=(-S "$copy")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'cn.ralbeno.jsjk' | paste -sd: -)
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M "${manifest:-$base/src/main/AndroidManifest.xml}" \
  -S "$base/src/main/res" "${resdirs[@]}" -I "$framework" -J "$gen" -F "$target/jsjk.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/jsjk.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=cn.ralbeno.jsjk
PROPS
