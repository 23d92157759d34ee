#!/usr/bin/env python3
"""Keeps in each library package's R.java only the symbols of that library's R.txt
(aapt 1 writes every resource into every package); the app's packages stay whole.
Usage: trim_r.py GEN_DIR AAR_DIR APP_PACKAGE..."""
import os, re, sys

gen, aar_dir, app = sys.argv[1], sys.argv[2], set(sys.argv[3:])
symbols = {}
for lib in os.listdir(aar_dir):
    r_txt = os.path.join(aar_dir, lib, "R.txt")
    manifest = os.path.join(aar_dir, lib, "AndroidManifest.xml")
    if not (os.path.isfile(r_txt) and os.path.getsize(r_txt)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    keep = symbols.setdefault(pkg, set())
    for line in open(r_txt, encoding="utf-8"):
        parts = line.split()
        if len(parts) >= 3:
            keep.add((parts[1], parts[2]))

for d, _, files in os.walk(gen):
    for name in files:
        path = os.path.join(d, name)
        text = open(path, encoding="utf-8").read()
        open(path, "w", encoding="utf-8").write(re.sub(r"[ \t]*/\*.*?\*/\n?", "", text, flags=re.S))

field = re.compile(r"public static (final )?int(\[\])? (\w+)\s*=")
for pkg, keep in symbols.items():
    if pkg in app:
        continue
    path = os.path.join(gen, *pkg.split("."), "R.java")
    if not os.path.isfile(path):
        continue
    text = open(path, encoding="utf-8").read()
    out, kind, stmt = [], None, None
    for line in text.splitlines():
        s = line.strip()
        if stmt is not None:
            stmt.append(line)
            if s.endswith(";"):
                if keep_it:
                    out.extend(stmt)
                stmt = None
            continue
        m = re.match(r"public static final class (\w+) \{", s)
        if m:
            kind = m.group(1)
            out.append(line)
            continue
        m = field.match(s)
        if m and kind:
            name = m.group(3)
            keep_it = (kind, name) in keep
            if s.endswith(";"):
                if keep_it:
                    out.append(line)
            else:
                stmt = [line]
            continue
        if s and not s.startswith(("//", "@Deprecated")):
            out.append(line)
    open(path, "w", encoding="utf-8").write("\n".join(out) + "\n")
