#!/usr/bin/env bash
# The second mode's report: javac over every Java file of src/main/java (against the libraries, R, whatever Kotlin
# compiled and what the normal build compiled), then the number of compile errors of kotlin.log and javac.log in
# each folder, and the total.
# Usage: errors.sh ROOT ERRORS_DIR R_DIR   (kotlin.log is written before by the errors profile)
set -uo pipefail
root=$1 dir=$2 rsrc=$3
src="$root/src/main/java"
find "$src" -name '*.java' > "$dir/java-files.txt"
find "$rsrc" "$root/stubs" "$dir/../generated-sources/kapt/compile" -name '*.java' >> "$dir/java-files.txt"
mkdir -p "$dir/java-classes"
javac -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d "$dir/java-classes" \
  -cp "$(cat "$dir/classpath.txt"):$dir/classes:$dir/../classes" @"$dir/java-files.txt" > "$dir/javac.log" 2>&1
# Kotlin: "PATH:LINE:COL: error: ..." (or "e: file://PATH:LINE:COL ..."); javac: "PATH:LINE: error: ..."
{
  grep -E '^(e: )?(file://)?/[^ ]+:[0-9]+:[0-9]+(: error:| )' "$dir/kotlin.log" | grep -vE ': warning:|^w: ' \
    | sed -E 's#^(e: )?(file://)?([^:]+):.*#\3#'
  grep -E '^/[^ ]+\.java:[0-9]+: error:' "$dir/javac.log" | sed -E 's#^([^:]+):.*#\1#'
} | sed -e "s#^$src/##" -e "s#^$rsrc/#(R)/#" | xargs -r -n1 dirname > "$dir/error-folders.txt"
echo "== Compile errors of all of src/main/java, by folder =="
sort "$dir/error-folders.txt" | uniq -c | sort -k2
echo "== Total: $(wc -l < "$dir/error-folders.txt") compile errors (Kotlin: $dir/kotlin.log, Java: $dir/javac.log) =="
