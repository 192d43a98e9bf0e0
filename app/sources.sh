#!/usr/bin/env bash
# Lays the app's source tree in target/src: links to every file of ../src/main/java and ../stubs/lib
# except those that left-out.txt lists (files that don't compile yet, or library internals that no
# job runs through; see the README). Stale classes are removed first.
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd); top=$(dirname "$here"); t="$here/target"
rm -rf "$t/src" "$t/classes" "$t/generated-sources/kapt" "$t/kaptStubs" "$t/kapt"
mkdir -p "$t/src"
out=()   # a path, or a folder ending in /
while read -r p _; do [ -n "$p" ] && [ "${p:0:1}" != "#" ] && out+=("$p"); done < "$here/left-out.txt"
cd "$top"
find src/main/java stubs/lib -type f \( -name '*.kt' -o -name '*.java' \) 2>/dev/null | while read -r f; do
  skip=; for p in "${out[@]}"; do [[ "$f" == "$p" || ( "$p" == */ && "$f" == "$p"* ) ]] && { skip=1; break; }; done
  [ -n "$skip" ] && continue
  mkdir -p "$t/src/$(dirname "$f")"
  ln -s "$top/$f" "$t/src/$f"
done
