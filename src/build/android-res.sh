#!/usr/bin/env bash
# Android resource + AAR step of the Maven build, run by exec-maven-plugin in generate-sources.
# Before it, maven-dependency-plugin (copy-dependencies, includeTypes=aar) has copied every AAR,
# transitive ones included, into target/aar/main (compile/runtime scope) and target/aar/test (test scope).
#  1. each AAR is exploded into target/aar/<scope>/<groupId>.<artifactId>-<version>/
#  2. its classes.jar + libs/*.jar go into target/classes (main) or target/test-classes (test),
#     which javac, surefire and exec:exec all have on their class path
#  3. aapt compiles src/main/res + every main AAR's res/ against Debian's framework-res.apk into
#     target/resources.ap_ (read by Robolectric in binary-resources mode) and R.java for the app package
#     and OWN_EXTRA_PACKAGES (all symbols) under target/generated-sources/r
#  4. each AAR package with resources gets <package>.R holding only the symbols of its R.txt, with the app's ids
# Usage: android-res.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
# own packages, besides the manifest's package, that get a full R class too (':'-separated)
OWN_EXTRA_PACKAGES="com.android.app.lib:com.baidu.cloud.mediaproc.sample"
GEN=$OUT/generated-sources/r

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
unzip_to() { # $1 = zip, $2 = dir
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" xf "$1"); fi
}

explode() { # $1 = dir holding *.aar, $2 = class output dir
  local aars=$1 dest=$2 a d j
  mkdir -p "$dest"
  for a in "$aars"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}
    if [ ! -f "$d/.exploded" ] || [ "$a" -nt "$d/.exploded" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip_to "$a" "$d"; touch "$d/.exploded"
    fi
    # again after 'mvn clean' or a new AAR (target/classes is emptied by clean only)
    if [ ! -f "$dest/.aar-classes" ] || [ "$d/.exploded" -nt "$dest/.aar-classes" ]; then
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip_to "$j" "$dest"; fi
      done
    fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"; touch "$dest/.aar-classes"
}
explode "$OUT/aar/main" "$OUT/classes"
explode "$OUT/aar/test" "$OUT/test-classes"

# resource and asset dirs: the app's first (first match wins), then each AAR's
args=(-S "$RES")
if [ -d "$ASSETS" ]; then args+=(-A "$ASSETS"); fi
for d in "$OUT"/aar/main/*/; do
  if [ -d "${d}res" ]; then args+=(-S "${d}res"); fi
  if [ -n "$(ls -A "${d}assets" 2>/dev/null)" ]; then args+=(-A "${d}assets"); fi
done

rm -rf "$GEN" "$OUT/aapt"; mkdir -p "$GEN" "$OUT/aapt"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${args[@]}" \
  -J "$GEN" --extra-packages "$OWN_EXTRA_PACKAGES" --output-text-symbols "$OUT/aapt" \
  -F "$OUT/resources.ap_"

# R classes of the AARs: their own symbols (R.txt; AARs sharing a package are merged), with the ids aapt
# gave them in the app (target/aapt/R.txt). Packages that already got a full R from aapt are left alone.
mkdir -p "$OUT/aapt/lib"
for d in "$OUT"/aar/main/*/; do
  [ -s "${d}R.txt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && cat "${d}R.txt" >> "$OUT/aapt/lib/$pkg"
done
for f in "$OUT"/aapt/lib/*; do
  [ -f "$f" ] || continue
  pkg=$(basename "$f"); dir=$GEN/${pkg//.//}
  if [ -f "$dir/R.java" ]; then continue; fi
  mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $2 " " $3
      if (k in seen) next; seen[k] = 1
      if (!(k in val)) next   # a symbol of an older support library, gone from the one in use
      if (!($2 in body)) order[n++] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"
          for (i = 0; i < n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$OUT/aapt/R.txt" "$f" > "$dir/R.java"
done
