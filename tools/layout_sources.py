#!/usr/bin/env python3
"""Lays out target/included-src: a symlink for every source under src/main/java that
excluded-sources.txt does not name (one path a line, then its reason)."""
import os, shutil, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
out = os.path.join(root, "target", "included-src")
excluded = set()
with open(os.path.join(root, "excluded-sources.txt")) as f:
    for line in f:
        line = line.strip()
        if line and not line.startswith("#"):
            excluded.add(line.split()[0])
shutil.rmtree(out, ignore_errors=True)
src = os.path.join(root, "src", "main", "java")
count = 0
for d, _, files in os.walk(src):
    for name in files:
        path = os.path.join(d, name)
        rel = os.path.relpath(path, root)
        if not name.endswith((".java", ".kt")) or rel in excluded:
            continue
        target = os.path.join(out, os.path.relpath(path, src))
        os.makedirs(os.path.dirname(target), exist_ok=True)
        os.symlink(path, target)
        count += 1
print(f"included sources: {count}, excluded: {len(excluded)}")
