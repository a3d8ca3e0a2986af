#!/usr/bin/env bash
# Runs in generate-sources (maven-antrun): copies the sources that compile (src/main/java less
# build/excluded-sources.txt) to target/src-main, unpacks the AARs, makes R with Debian's aapt and
# the resource apk Robolectric reads, and puts the AARs' classes into target/classes.
set -euo pipefail
T=target
mkdir -p $T/classes $T/aar $T/generated-sources/aapt

python3 - <<'PY'
import os, shutil
src, dst = "src/main/java", "target/src-main"
out = set()
for line in open("build/excluded-sources.txt", encoding="utf-8"):
    p = line.split("#", 1)[0].strip()
    if p:
        out.add(p)
if os.path.isdir(dst):
    shutil.rmtree(dst)
for root, _, files in os.walk(src):
    for f in files:
        full = os.path.join(root, f)
        rel = os.path.relpath(full, src)
        if rel in out or not f.endswith((".java", ".kt")):
            continue
        os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(full, os.path.join(dst, rel))
PY

# AARs built on the old support library: the served Jetifier (the antrun plugin's dependency, its class
# path in JETIFIER_CP) rewrites their android.support references to androidx before they are unpacked
jetify=" rxlifecycle-components-2.2.2 rxdatabinding-2.0.0 "
mkdir -p $T/jetified
cat > $T/jetified/Jetify.java <<'JAVA'
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                .transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
JAVA

pkgs=""
resdirs=()
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    a=$f
    if [[ "$jetify" == *" $n "* ]]; then
      a=$T/jetified/$n.aar
      java -cp "$JETIFIER_CP" $T/jetified/Jetify.java "$f" "$a"
    fi
    (cd "$d" && jar xf "../../../$a")
    # aapt v1 can't read three forms that newer AARs hold: patch the copy
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      python3 - "$d/res" <<'PY'
import re, sys, os
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        if not f.endswith(".xml"):
            continue
        p = os.path.join(root, f)
        s = open(p, encoding="utf-8").read()
        t = s
        if "/values" in root:
            def fix(m):
                t = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]*")', r'<attr \1', m.group(0))
                return re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', t)
            t = re.sub(r'<declare-styleable.*?</declare-styleable>', fix, t, flags=re.S)
        if any(k in root for k in ("/layout", "/menu", "/xml")):
            t = t.replace('"@id/', '"@+id/')
        if t != s:
            open(p, "w", encoding="utf-8").write(t)
PY
    fi
    [ -f "$d/classes.jar" ] && (cd $T/classes && jar xf "../aar/$n/classes.jar")
    if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "../../$j"); done; fi
    rm -rf $T/classes/META-INF/MANIFEST.MF
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    resdirs+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs${pkgs:+:}$p"
  fi
done

rm -rf $T/generated-sources/aapt; mkdir -p $T/generated-sources/aapt
appres=()
[ -d src/main/res ] && appres=(-S src/main/res)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  "${appres[@]}" "${resdirs[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J $T/generated-sources/aapt -F $T/resources.ap_
