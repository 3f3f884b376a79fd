#!/usr/bin/env bash
# Unzips each AAR that Maven copied to $1/aar/{main,test}: the whole AAR to $1/aar/unpacked/<name>
# (res/ and AndroidManifest.xml for aapt), its classes.jar and libs/*.jar into $1/classes (main)
# or $1/test-classes (test). Rewrites the two resource forms that aapt v1 rejects.
set -euo pipefail
target=$1
for kind in main test; do
  out=$target/$([[ $kind == main ]] && echo classes || echo test-classes)
  mkdir -p "$out"
  for aar in "$target"/aar/$kind/*.aar; do
    [[ -e $aar ]] || continue
    dir=$target/aar/unpacked/$kind/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [[ -e $jar ]] && unzip -qo "$jar" -d "$out"
    done
    if [[ -d $dir/res ]]; then
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    fi
  done
done
