#!/usr/bin/env bash
# Makes the app's R class and every library's R class with Debian's aapt, and the resource package that
# Robolectric loads. Usage: aapt.sh ROOT AAR_DIR OUT_DIR
#   ROOT     the repository root (src/main/AndroidManifest.xml, src/main/res)
#   AAR_DIR  the unpacked AARs of build/libs (one folder each)
#   OUT_DIR  the app module's target folder: generated-sources/r, aar-res/, app.ap_
set -euo pipefail
root=$1 aars=$2 out=$3
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/aar-res" "$out/generated-sources/r"
mkdir -p "$out/aar-res" "$out/generated-sources/r" "$root/src/main/res"
args=() packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  cp -r "$dir/res" "$out/aar-res/$name"
  # Debian's aapt (v1) reads neither the aapt2 form <id name="x"/> nor android:lStar (API 31; the framework is 29).
  find "$out/aar-res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
  args+=(-S "$out/aar-res/$name")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) \
  -J "$out/generated-sources/r" -F "$out/app.ap_"
