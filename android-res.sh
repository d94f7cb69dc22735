#!/bin/bash
# Unpacks the AARs Maven copied (classes onto the class path, res/ for aapt) and runs Debian's aapt to make R and the
# resource file Robolectric loads. Run by maven-antrun-plugin in generate-sources.
set -e
cd "$(dirname "$0")"
T=target; U=$T/aar; GEN=$T/generated-sources/r
rm -rf $U $GEN; mkdir -p $U $GEN $T/classes $T/test-classes
RES=(); PKGS=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for aar in $T/aars/$scope/*.aar; do
    d=$U/$(basename "$aar" .aar); unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $out; done
    [ $scope = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || [ -s "$d/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
    [ -d "$d/res" ] || continue
    # aapt v1 rejects some newer resource syntax: rewrite it in the unpacked copies.
    rm -rf "$d"/res/values-v3[0-9]* "$d"/res/*-v3[0-9]
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES+=(-S "$d/res")
  done
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.tencent.qcloud.tim.uikit com.tencent.qcloud.ugckit com.zyu | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F $T/resources.ap_ --extra-packages "$EXTRA"
