"""Maven's generate-sources step: unpacks the AARs, compiles the resources with aapt into R and into
the resource package that Robolectric reads.

Usage: python3 build/prepare.py MAIN_AARS ALL_AARS (class paths, as maven-dependency-plugin writes them)
"""
import os, re, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
T = os.path.abspath("target")
main_aars, all_aars = ([p for p in a.split(os.pathsep) if p] for a in sys.argv[1:3])


def unpack_jar(data, into):
    with zipfile.ZipFile(data) as jar:
        for name in jar.namelist():
            if not name.endswith("/") and name != "META-INF/MANIFEST.MF":
                jar.extract(name, into)


res_dirs, packages = [], []
for aar in all_aars:
    out = os.path.join(T, "aars", os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
        for name in z.namelist():
            if name == "classes.jar" or name.startswith("libs/") and name.endswith(".jar"):
                unpack_jar(z.open(name), os.path.join(T, "classes" if aar in main_aars else "test-classes"))
    if aar not in main_aars:
        continue
    if os.path.getsize(os.path.join(out, "R.txt")):
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(out, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    # aapt v1 reads neither <id> tags nor formats given again for android: attributes
    for folder in os.listdir(res):
        for xml in os.listdir(os.path.join(res, folder)) if folder.startswith("values") else []:
            path = os.path.join(res, folder, xml)
            text = open(path, encoding="utf-8").read()
            text = re.sub(r"<id name=", '<item type="id" name=', text)
            text = re.sub(r'<attr (?:format="[^"]*" )?name="(android:[^"]+)"(?: format="[^"]*")?', r'<attr name="\1"', text)
            open(path, "w", encoding="utf-8").write(text)
    res_dirs += ["-S", res]

# android:lStar (API 31) is missing from API 29's framework: a side package declares it with its real id
side = os.path.join(T, "lstar")
os.makedirs(os.path.join(side, "res", "values"), exist_ok=True)
open(os.path.join(side, "AndroidManifest.xml"), "w").write(
    '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>')
open(os.path.join(side, "res", "values", "attrs.xml"), "w").write(
    '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>')
subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(side, "AndroidManifest.xml"), "-S",
                os.path.join(side, "res"), "-I", FRAMEWORK, "-F", os.path.join(side, "lstar.apk")], check=True)

gen = os.path.join(T, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
apk = os.path.join(T, "app.ap_")
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
                "-I", FRAMEWORK, "-I", os.path.join(side, "lstar.apk"), "-S", "src/main/res", *res_dirs,
                "-J", gen, "-F", apk, "--extra-packages", ":".join(dict.fromkeys(packages))], check=True)
sources = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs]
subprocess.run(["javac", "-nowarn", "-d", os.path.join(T, "classes"), *sources], check=True)

config = os.path.join(T, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
open(os.path.join(config, "test_config.properties"), "w").write(
    f"android_resource_apk={apk}\nandroid_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
    "android_custom_package=app.rocket.pixelmons.coach\n")
