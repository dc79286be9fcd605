#!/usr/bin/env python3
"""Build step of the root pom: unpacks the AARs that Maven copied to target/libs, merges every
library's classes into target/android-libs.jar (the app module's one system-scope jar), links the
resources with Debian's aapt into target/resources.ap_ with R.java for every R package, and writes
Robolectric's test_config.properties."""
import os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
libs, aars = os.path.join(target, "libs"), os.path.join(target, "aar")
manifest = os.path.join(root, "src/main/AndroidManifest.xml")
R_PACKAGES = ["com.ixrodex", "com.cyrozo.ixrodex", "com.melvetix", "qiu.niorgai", "com.valrorio.meridian"]
KEEP_OUT = ("kotlin-android-extensions-1",)  # the compiler plugin is passed to kotlinc on its own

jars, res_dirs, packages = [], [], []
for name in sorted(os.listdir(libs)):
    path = os.path.join(libs, name)
    if name.startswith(KEEP_OUT):
        continue
    if name.endswith(".jar"):
        jars.append(path)
    elif name.endswith(".aar"):
        out = os.path.join(aars, name[:-4])
        if not os.path.isdir(out):
            zipfile.ZipFile(path).extractall(out)
            # aapt v1 refuses a format on a framework attribute inside a declare-styleable
            for d, _, files in os.walk(os.path.join(out, "res")):
                for x in files:
                    if d.split(os.sep)[-1].startswith("values") and x.endswith(".xml"):
                        t = open(os.path.join(d, x), encoding="utf-8").read()
                        u = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', t)
                        if u != t:
                            open(os.path.join(d, x), "w", encoding="utf-8").write(u)
        inner = os.path.join(out, "libs")
        for jar in ["classes.jar"] + (["libs/" + j for j in sorted(os.listdir(inner))] if os.path.isdir(inner) else []):
            if os.path.isfile(os.path.join(out, jar)):
                jars.append(os.path.join(out, jar))
        res = os.path.join(out, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        m = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))

merged = os.path.join(target, "android-libs.jar")
seen, services = set(), {}
with zipfile.ZipFile(merged + ".tmp", "w", zipfile.ZIP_DEFLATED) as z:
    for jar in jars:
        with zipfile.ZipFile(jar) as src:
            for info in src.infolist():
                n = info.filename
                if n.endswith("/") or n.startswith("META-INF/") and n.endswith((".SF", ".RSA", ".DSA", "MANIFEST.MF")):
                    continue
                if n.startswith("META-INF/services/"):
                    services.setdefault(n, []).append(src.read(n).decode("utf-8"))
                elif n not in seen:
                    seen.add(n)
                    z.writestr(info, src.read(n))
    for n, parts in services.items():
        z.writestr(n, "\n".join(parts))
os.replace(merged + ".tmp", merged)

gen = os.path.join(target, "generated-sources/r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id", "-M", manifest,
       "-S", os.path.join(root, "src/main/res")]
for r in res_dirs:
    cmd += ["-S", r]
cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen,
        "--extra-packages", ":".join(R_PACKAGES + packages), "-F", os.path.join(target, "resources.ap_")]
subprocess.run(cmd, check=True)

cfg = os.path.join(target, "test-config/com/android/tools")
os.makedirs(cfg, exist_ok=True)
with open(os.path.join(cfg, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\n" % (os.path.join(target, "resources.ap_"), manifest))
