#!/usr/bin/env python3
"""All-files compile: compiles every first-commit source under src/main/java, listed in
excluded-sources.txt or not, with stubs/ and the generated R classes, with no error limit,
and prints the number of errors per file. Kotlin first (kotlinc sees the Java sources),
then javac (with the Kotlin classes, or the last build's where kotlinc failed).

Usage: python3 tools/compile_all.py [--files F] [--part shared/parts/x.files] [--errors]
  --part F   print only the files named in F (one path a line), and their errors
  --files F  compile only these files (one path a line) with stubs/ and R
  --errors   print every error too
Run `mvn -q generate-sources` once first (class path, AAR classes and R)."""
import argparse, collections, os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
OUT = os.path.join(T, "all-files")


def sh(cmd, **kw):
    return subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True, **kw)


def classpath(name, *mvn):
    path = os.path.join(T, name)
    if not os.path.isfile(path):
        r = sh(["mvn", "-q", "-B", *mvn, "dependency:build-classpath", "-Dmdep.outputFile=" + path])
        if r.returncode:
            sys.exit(r.stdout + r.stderr)
    return open(path).read().strip()


def sources(base, exts):
    found = []
    for d, _, files in os.walk(os.path.join(ROOT, base)):
        found += [os.path.relpath(os.path.join(d, f), ROOT) for f in files if f.endswith(exts)]
    return sorted(found)


def compile_all(files, errors, strict=False):
    """strict: the library classes alone on the class path, and no javac when kotlinc fails;
    else the last build's classes stand in for Kotlin classes that did not compile."""
    cp = classpath("classpath.txt") + ":" + os.path.join(T, "aar-classes" if strict else "classes")
    kcp = classpath("kotlinc.cp", "-f", "tools/kotlinc/pom.xml")
    extra = sources("stubs", (".java", ".kt")) + sources("target/generated-sources/r", (".java",))
    all_src = files + extra
    os.makedirs(OUT, exist_ok=True)
    out = tempfile.mkdtemp(dir=OUT)  # one folder a run: runs side by side don't meet
    try:
        return run_compilers(all_src, cp, kcp, out, errors, strict)
    finally:
        shutil.rmtree(out, ignore_errors=True)


def run_compilers(all_src, cp, kcp, out, errors, strict):
    argfile = os.path.join(out, "sources.txt")
    kt_out = os.path.join(out, "kotlin")
    if any(f.endswith(".kt") for f in all_src):
        r = kotlinc(all_src, cp, kcp, kt_out, argfile, errors)
        # Where some Kotlin files fail, kotlinc writes no classes at all: compile the others
        # again (a few rounds) so that javac sees the Kotlin classes that do compile.
        left, found = list(all_src), dict(errors)
        for _ in range(12 if r.returncode and not strict else 0):
            left = [f for f in left if not found.get(f)]
            found = collections.defaultdict(list)
            r2 = kotlinc(left, cp, kcp, kt_out, argfile, found)
            for f in found:  # errors that only show once another Kotlin file is out
                errors.setdefault(f, found[f])
            if not r2.returncode:
                break
        if r.returncode and not any(f.endswith(".kt") for f in errors):
            errors["(kotlinc)"].append((r.stdout + r.stderr)[:2000])
        if strict and r.returncode:
            return r.returncode
    java = [f for f in all_src if f.endswith(".java")]
    open(argfile, "w").write("\n".join(java))
    r = sh(["javac", "-proc:none", "-nowarn", "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW",
            "-encoding", "UTF-8", "--release", "17", "-implicit:none",
            "-cp", kt_out + ":" + cp, "-d", os.path.join(out, "java"), "@" + argfile])
    found = list(re.finditer(r"^(\S+\.java):(\d+): error: (.*)$", r.stdout + r.stderr, re.M))
    for m in found:
        errors[os.path.relpath(os.path.join(ROOT, m.group(1)), ROOT)].append(f"{m.group(2)}: {m.group(3)}")
    if r.returncode and not found:
        errors["(javac)"].append((r.stdout + r.stderr)[:2000])
    return r.returncode


def kotlinc(src, cp, kcp, kt_out, argfile, errors):
    open(argfile, "w").write("\n".join(src))
    r = sh(["java", "-Xmx6g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
            "-no-stdlib", "-no-reflect", "-nowarn", "-jvm-target", "17", "-Xjvm-default=all-compatibility",
            "-cp", cp, "-d", kt_out, "@" + argfile])
    for m in re.finditer(r"^(?:e: )?(?:file://)?(\S+\.kt):(\d+):(\d+):? error: (.*)$", r.stdout + r.stderr, re.M):
        errors[os.path.relpath(os.path.join(ROOT, m.group(1)), ROOT)].append(f"{m.group(2)}: {m.group(4)}")
    return r


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--part")
    ap.add_argument("--files")
    ap.add_argument("--errors", action="store_true")
    a = ap.parse_args()
    files = sources("src/main/java", (".java", ".kt"))
    if a.files:
        files = [l.split()[0] for l in open(a.files) if l.strip()]
    errors = collections.defaultdict(list)
    compile_all(files, errors)
    shown = files + [f for f in errors if not f.startswith("src/")]
    if a.part:
        want = {l.split()[0] for l in open(a.part) if l.strip()}
        shown = [f for f in files if f in want] + [f for f in errors if not f.startswith("src/")]
    total = 0
    for f in sorted(set(shown), key=lambda f: -len(errors.get(f, []))):
        n = len(errors.get(f, []))
        total += n
        if n:
            print(f"{n:6d}  {f}")
            if a.errors or f.startswith("("):
                for e in errors[f]:
                    print("          " + e)
    clean = sum(1 for f in shown if not errors.get(f))
    print(f"{total} errors; {clean} of {len(set(shown))} files without errors")


if __name__ == "__main__":
    main()
