#!/usr/bin/env bash
# Compiles the whole tree at once: src/main/java (less the files the pom keeps out for good), stubs/
# and the generated R, ignoring the pom's WAITING list, and prints javac's errors per file.
# Usage: tools/compile-all.sh [path prefix under src/main/java ...]  (prefixes limit what is printed)
# The full javac output is left in target/compile-all.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
# one build at a time in this work tree (the generate step rewrites target/)
exec 9>/tmp/tordedex-build.lock
flock 9
mvn -q -o generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null 2>&1 \
  || mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt
out=$(sed -n '/OUT FOR GOOD/,/END OUT FOR GOOD/p' pom.xml | sed -n 's:.*<exclude>\(.*\)</exclude>.*:\1:p')
files=target/compile-all.files
: > "$files"
while IFS= read -r f; do
  rel=${f#src/main/java/}
  skip=
  for pat in $out; do
    case "$pat" in
      */\*\*) [[ "$rel" == "${pat%\*\*}"* ]] && skip=1 ;;
      *) [[ "$rel" == "$pat" ]] && skip=1 ;;
    esac
  done
  [ -z "$skip" ] && echo "$f" >> "$files"
done < <(find src/main/java -name '*.java' | sort)
find stubs target/generated-sources/r -name '*.java' 2>/dev/null >> "$files" || true
rm -rf target/compile-all && mkdir -p target/compile-all
javac -d target/compile-all -cp "target/classes:$(cat target/cp.txt)" -encoding UTF-8 -nowarn \
  -Xmaxerrs 100000 -proc:none @"$files" > target/compile-all.txt 2>&1 || true
prefixes=("$@")
[ ${#prefixes[@]} -eq 0 ] && prefixes=("")
for p in "${prefixes[@]}"; do
  grep -E "^(src/main/java/|stubs/)${p}[^:]*:[0-9]+: error" target/compile-all.txt | cut -d: -f1 | sort | uniq -c | sort -rn || true
done
total=$(grep -c ': error' target/compile-all.txt || true)
echo "errors in all: $total (full output: target/compile-all.txt)"
