#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource that res/ defines under a name that the given
R.java of com.prinovo.eshop or com.lorvario.common holds gets that R.java's id, so that aapt gives it
the same value. Run after adding resources: python3 build/pin-ids.py"""
import os, re

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
res = os.path.join(base, 'src/main/res')
ids = {}
for r in ('com/prinovo/eshop/R.java', 'com/lorvario/common/R.java'):
    kind = None
    for line in open(os.path.join(base, 'src/main/java', r), encoding='utf-8'):
        m = re.search(r'class (\w+)', line)
        if m and m.group(1) != 'R':
            kind = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', line)
        if m:
            ids[(kind, m.group(1))] = int(m.group(2), 0)

defined = set()
for folder in sorted(os.listdir(res)):
    kind = folder.split('-')[0]
    for name in sorted(os.listdir(os.path.join(res, folder))):
        if not name.endswith('.xml'):
            defined.add((kind, name.split('.')[0]))
            continue
        text = open(os.path.join(res, folder, name), encoding='utf-8').read()
        if kind == 'values':
            if name == 'public.xml':
                continue  # its own id items come from the layouts' @+id
            for tag, attrs in re.findall(r'<(\w+(?:-\w+)?)\s([^>]*?)/?>', text):
                n = re.search(r'\bname="([^"]+)"', attrs)
                if not n or tag in ('attr', 'enum', 'flag') or tag == 'item' and 'type=' not in attrs:
                    continue
                t = re.search(r'\btype="(\w+)"', attrs)
                t = t.group(1) if t else {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                defined.add((t, n.group(1).replace('.', '_')))
        else:
            defined.add((kind, name.split('.')[0]))
        defined.update(('id', i) for i in re.findall(r'@\+id/(\w+)', text))

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         '<!-- Written by build/pin-ids.py: the ids of the given R.java files of com.prinovo.eshop and',
         '     com.lorvario.common, for the resources that res/ defines. -->', '<resources>']
pinned = sorted(defined & set(ids), key=lambda k: ids[k])
for (kind, name) in pinned:
    lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, ids[(kind, name)]))
# aapt v1 counts an id as defined for <public> only when values/ declares it.
lines += ['    <item type="id" name="%s" />' % name for (kind, name) in pinned if kind == 'id']
lines.append('</resources>')
open(os.path.join(res, 'values/public.xml'), 'w').write('\n'.join(lines) + '\n')
