#!/usr/bin/env python3
"""Rewrites excluded-sources.txt: a fixpoint of the strict all-files compile drops every source
with an error (Kotlin first, since javac needs its classes) until the rest compile together;
what is dropped is listed with its first error. Run `mvn -q -B generate-sources` first; takes
15-20 minutes for the whole tree. Then run `python3 tools/manifest.py` and `mvn -B clean test`."""
import collections, os, subprocess, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import compile_all as C  # noqa: E402

os.chdir(C.ROOT)
files = C.sources("src/main/java", (".java", ".kt"))
removed = {}
while True:
    errors = collections.defaultdict(list)
    C.compile_all(files, errors, strict=True)
    outside = [f for f in errors if not f.startswith("src/main/java")]
    if outside:
        sys.exit("errors outside src/main/java (stubs, R or the compilers): %s" % {f: errors[f][:2] for f in outside})
    bad = [f for f in files if f.endswith(".kt") and errors.get(f)] or [f for f in files if errors.get(f)]
    if not bad:
        break
    for f in bad:
        removed[f] = errors[f][0]
    files = [f for f in files if f not in set(bad)]
    print("dropped", len(bad), "left", len(files), flush=True)

root = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], capture_output=True, text=True).stdout.split()
first = set(subprocess.run(["git", "ls-tree", "-r", "--name-only", root[-1], "src/main/java"],
                           capture_output=True, text=True).stdout.split()) if root else set()
kept = set(files)
out = ["# Sources not in the build yet: path, then the first error that keeps it out (new files marked).",
       "# Written by tools/update_excluded.py (a fixpoint of tools/compile_all.py); a file leaves when it compiles."]
for f in C.sources("src/main/java", (".java", ".kt")):
    if f not in kept:
        reason = removed.get(f, "depends on files not in the build").split(": ", 1)[-1].replace("\t", " ")
        out.append(f + "\t" + ("" if f in first else "(new) ") + reason[:160])
open("excluded-sources.txt", "w").write("\n".join(out) + "\n")
print("in the build", len(kept), "excluded", len(out) - 2)
