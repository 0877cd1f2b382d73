#!/usr/bin/env python3
"""Prepares the Android build for plain Maven; run it before `mvn test` (and again after `mvn clean`).

1. Android libraries come as AARs, which Maven keeps off the class path. For every AAR in the
   dependency graph this puts its classes.jar into the local repository as the artifact's jar and
   rewrites the artifact's POM to say jar instead of aar, until the graph holds no AAR left to do.
   A library made for the support Fragment (android-crop) gets androidx's Fragment in its place.
2. aapt (v1, Debian's) builds R.java for the app and every library package, and resources.ap_ for
   Robolectric, from src/main/res and the libraries' res folders.
Extra arguments (e.g. -Dmaven.repo.local=DIR) go to every Maven run.
Usage: python3 tools/android-prep.py [mvn args]
"""
import glob, os, re, shutil, subprocess, sys, zipfile
from graphlib import TopologicalSorter

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "target", "android")
MVN_ARGS = sys.argv[1:]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
EXTRA_R_PACKAGES = ["com.wkchat.android"]


def mvn(*args, pom=None, capture=False):
    cmd = ["mvn", "-B", "-q", "-Dstyle.color=never"] + (["-f", pom] if pom else []) + list(args) + MVN_ARGS
    return subprocess.run(cmd, cwd=ROOT, check=True, capture_output=capture, text=True).stdout


def local_repo():
    out = mvn("org.apache.maven.plugins:maven-help-plugin:3.5.1:evaluate",
              "-Dexpression=settings.localRepository", "-DforceStdout", capture=True)
    return re.sub(r"\x1b\[[0-9;]*m", "", out).strip().splitlines()[-1]


def tree():
    """Returns the nodes (g, a, type, version, scope, omitted) and the g:a edges of the graph."""
    out = os.path.join(OUT, "tree.txt")
    mvn("org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree", "-Dverbose", "-DoutputFile=" + out)
    nodes, edges, stack = [], set(), []
    for line in open(out).read().splitlines()[1:]:
        m = re.match(r"^([| +\\-]*)(\(?)([^ ()]+)", line)
        depth = len(m.group(1)) // 3
        parts = m.group(3).split(":")
        g, a, t, v, scope = parts[0], parts[1], parts[2], parts[-2], parts[-1]
        stack[depth - 1:] = [g + ":" + a]
        if depth > 1:
            edges.add((stack[depth - 2], stack[depth - 1]))
        nodes.append((g, a, t, v, scope, m.group(2) == "("))
    return nodes, edges


def path(repo, g, a, v, ext):
    return os.path.join(repo, *g.split("."), a, v, f"{a}-{v}.{ext}")


def read(p):
    return open(p, encoding="utf-8").read() if os.path.isfile(p) else ""


AAR_PACKAGING = re.compile(r"<packaging>aar[^<]*</packaging>")  # android-crop says "aar.asc"


def is_aar(repo, g, a, t, v):
    return t == "aar" or os.path.isfile(path(repo, g, a, v, "aar")) or AAR_PACKAGING.search(read(path(repo, g, a, v, "pom")))


def install_classes(repo, g, a, v):
    """Writes the AAR's classes (with its libs/*.jar) as the jar and makes the POM jar-typed."""
    jar = path(repo, g, a, v, "jar")
    seen = set()
    with zipfile.ZipFile(path(repo, g, a, v, "aar")) as aar, zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as dst:
        inner = [n for n in aar.namelist() if n == "classes.jar" or re.match(r"libs/[^/]+\.jar$", n)]
        for name in inner:
            with zipfile.ZipFile(aar.open(name)) as src:
                for entry in src.infolist():
                    if entry.filename not in seen and not entry.filename.startswith("META-INF/MANIFEST"):
                        seen.add(entry.filename)
                        dst.writestr(entry, src.read(entry))
    os.replace(jar + ".tmp", jar)
    pom = path(repo, g, a, v, "pom")
    text = re.sub(r"<packaging>aar[^<]*</packaging>", "<packaging>jar</packaging>", read(pom)).replace("<type>aar</type>", "")
    with open(pom, "w", encoding="utf-8") as f:
        f.write(text)
    with open(os.path.join(os.path.dirname(jar), "_remote.repositories"), "a") as f:
        f.write(f"{a}-{v}.jar>=\n")  # marks the jar as installed locally


def fetch_aars(items):
    """Resolves the missing .aar files in one Maven run."""
    art = "".join(f"<artifactItem><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                  f"<type>aar</type></artifactItem>" for g, a, v in items)
    pom = os.path.join(OUT, "fetch-pom.xml")
    with open(pom, "w") as f:
        f.write(f"""<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>fetch</artifactId>
<version>1</version><packaging>pom</packaging><build><plugins><plugin><groupId>org.apache.maven.plugins</groupId>
<artifactId>maven-dependency-plugin</artifactId><version>3.8.1</version><executions><execution><id>fetch</id>
<phase>validate</phase><goals><goal>copy</goal></goals><configuration><outputDirectory>{OUT}/fetched</outputDirectory>
<artifactItems>{art}</artifactItems></configuration></execution></executions></plugin></plugins></build></project>""")
    mvn("validate", pom=pom)


def put_aar_classes(repo):
    while True:
        nodes, edges = tree()
        todo = sorted({(g, a, v) for g, a, t, v, _, _ in nodes if is_aar(repo, g, a, t, v)
                       and (AAR_PACKAGING.search(read(path(repo, g, a, v, "pom")))
                            or "<type>aar</type>" in read(path(repo, g, a, v, "pom")) or not os.path.isfile(path(repo, g, a, v, "jar")))})
        if not todo:
            return nodes, edges
        missing = [x for x in todo if not os.path.isfile(path(repo, *x, "aar"))]
        if missing:
            fetch_aars(missing)
        for g, a, v in todo:
            print("android-prep: classes of", f"{g}:{a}:{v}")
            install_classes(repo, g, a, v)


SUPPORT_FRAGMENT = re.compile(rb"android/support/v4/app/Fragment(?![\w$])")
CP_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify_class(data):
    """Renames the support Fragment to androidx's in a class file's constant pool, as Jetifier does."""
    out, pos, i = bytearray(data[:10]), 10, 1
    count = int.from_bytes(data[8:10], "big")
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = int.from_bytes(data[pos + 1:pos + 3], "big")
            text = SUPPORT_FRAGMENT.sub(b"androidx/fragment/app/Fragment", data[pos + 3:pos + 3 + n])
            out += bytes([1]) + len(text).to_bytes(2, "big") + text
            pos += 3 + n
        else:
            out += data[pos:pos + 1 + CP_SIZES[tag]]
            pos += 1 + CP_SIZES[tag]
        i += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def too_new(data):
    """Whether the class file is newer than Java 17's (major version 61), which the build runs on."""
    return int.from_bytes(data[6:8], "big") > 61


def jetify(jar):
    """Rewrites the jar in place when a class of it still names the support Fragment, or carries a
    class file version above Java 17's (flexible-adapter 5.1.0 as served: its bytecode needs no more)."""
    with zipfile.ZipFile(jar) as src:
        entries = [(e, src.read(e)) for e in src.infolist()]
    if not any(e.filename.endswith(".class") and (SUPPORT_FRAGMENT.search(d) or too_new(d)) for e, d in entries):
        return
    print("android-prep: support Fragment to androidx, class files to Java 17 in", os.path.basename(jar))
    with zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as dst:
        for e, d in entries:
            if e.filename.endswith(".class"):
                d = jetify_class(d)
                d = d[:6] + min(61, int.from_bytes(d[6:8], "big")).to_bytes(2, "big") + d[8:]
            dst.writestr(e, d)
    os.replace(jar + ".tmp", jar)


def fix_res(res):
    """Three things in these AARs that aapt v1 cannot read, rewritten in the extracted copy; ids used
    as @id/ (maybe before their @+id/) are declared in values/aapt1-ids.xml."""
    used, declared = set(), set()
    for f in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        text = read(f)
        new = re.sub(r"<id name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
        new = re.sub(r"<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", r"<attr \1", new)
        new = re.sub(r"<attr (name=\"android:[^\"]+\") format=\"[^\"]*\"", r"<attr \1", new)
        if new != text:
            with open(f, "w", encoding="utf-8") as out:
                out.write(new)
        used |= set(re.findall(r"\"@id/([\w.]+)\"", new))
        declared |= set(re.findall(r"<item type=\"id\" name=\"([\w.]+)\"", new))
    if used - declared:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "aapt1-ids.xml"), "w") as f:
            f.write("<resources>\n" + "".join(f'<item type="id" name="{i}"/>\n' for i in sorted(used - declared)) + "</resources>\n")


def aapt(repo, nodes, edges):
    libs = {}
    for g, a, t, v, scope, omitted in nodes:
        if not omitted and scope != "test" and os.path.isfile(path(repo, g, a, v, "aar")):
            libs[g + ":" + a] = path(repo, g, a, v, "aar")
    order = TopologicalSorter({ga: set() for ga in libs})
    for parent, child in edges:
        if parent in libs and child in libs:
            order.add(child, parent)  # the library first, its dependencies later (aapt: first wins)
    order = list(order.static_order())
    res_dirs, packages = [], list(EXTRA_R_PACKAGES)
    for ga in order:
        dest = os.path.join(OUT, "aar", ga)
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(libs[ga]) as z:
            z.extractall(dest, [n for n in z.namelist() if n == "AndroidManifest.xml" or n.startswith("res/")])
        packages.append(re.search(r"package=\"([^\"]+)\"", read(os.path.join(dest, "AndroidManifest.xml"))).group(1))
        if os.path.isdir(os.path.join(dest, "res")):
            fix_res(os.path.join(dest, "res"))
            res_dirs += ["-S", os.path.join(dest, "res")]
    with open(os.path.join(OUT, "libraries.txt"), "w") as f:
        f.write("\n".join(order) + "\n")
    gen = os.path.join(ROOT, "target", "generated-sources", "aapt")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                    "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
                    "-S", os.path.join(ROOT, "src", "main", "res")] + res_dirs +
                   ["-I", FRAMEWORK, "-J", gen, "--extra-packages", ":".join(sorted(set(packages))),
                    "-F", os.path.join(OUT, "resources.ap_")], check=True)


def main():
    if not shutil.which("aapt") or not os.path.isfile(FRAMEWORK):
        subprocess.run(["apt-get", "update", "-q"], check=True)
        subprocess.run(["apt-get", "install", "-y", "-q", "aapt", "android-framework-res"], check=True)
    os.makedirs(OUT, exist_ok=True)
    repo = local_repo()
    nodes, edges = put_aar_classes(repo)
    for jar in {path(repo, g, a, v, "jar") for g, a, _, v, _, omitted in nodes if not omitted and g != "com.android.support" and os.path.isfile(path(repo, g, a, v, "aar"))}:
        jetify(jar)
    aapt(repo, nodes, edges)
    print("android-prep: done")


if __name__ == "__main__":
    main()
