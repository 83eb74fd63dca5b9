#!/usr/bin/env python3
"""Writes a compile-only jar with copies of android-all classes minus some hidden (@hide) methods.

usage: strip_hidden.py <android-all.jar> <out.jar | out-dir> Class:method [Class:method ...]
e.g.   strip_hidden.py android-all.jar android-compile-patch.jar \
           android/content/Context:getMainThreadHandler android/content/ContextWrapper:getMainThreadHandler
Put out.jar before android-all on the javac classpath only (not on the test runtime classpath).
"""
import struct, sys, zipfile

def strip(data, names):
    pos = 10
    count = struct.unpack('>H', data[8:10])[0]
    utf8 = {}
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            utf8[i] = data[pos + 3:pos + 3 + n].decode('utf-8', 'replace')
            pos += 3 + n
        elif tag in (3, 4, 9, 10, 11, 12, 17, 18):
            pos += 5
        elif tag in (5, 6):
            pos += 9; i += 1
        elif tag in (7, 8, 16, 19, 20):
            pos += 3
        elif tag == 15:
            pos += 4
        else:
            raise ValueError('constant tag %d' % tag)
        i += 1
    pos += 6
    ifaces = struct.unpack('>H', data[pos:pos + 2])[0]
    pos += 2 + 2 * ifaces

    def skip_member(p):
        p += 6
        attrs = struct.unpack('>H', data[p:p + 2])[0]
        p += 2
        for _ in range(attrs):
            p += 6 + struct.unpack('>I', data[p + 2:p + 6])[0]
        return p

    fields = struct.unpack('>H', data[pos:pos + 2])[0]
    pos += 2
    for _ in range(fields):
        pos = skip_member(pos)
    mcount_pos = pos
    methods = struct.unpack('>H', data[pos:pos + 2])[0]
    pos += 2
    kept, removed = [], 0
    for _ in range(methods):
        end = skip_member(pos)
        name = utf8[struct.unpack('>H', data[pos + 2:pos + 4])[0]]
        if name in names:
            removed += 1
        else:
            kept.append(data[pos:end])
        pos = end
    out = data[:mcount_pos] + struct.pack('>H', methods - removed) + b''.join(kept) + data[pos:]
    return out, removed

def main():
    src, dst = sys.argv[1], sys.argv[2]
    wanted = {}
    for spec in sys.argv[3:]:
        cls, m = spec.split(':')
        wanted.setdefault(cls + '.class', set()).add(m)
    import os
    with zipfile.ZipFile(src) as zin:
        out = {}
        for entry, names in sorted(wanted.items()):
            data, n = strip(zin.read(entry), names)
            if n == 0:
                sys.exit('%s: none of %s found' % (entry, sorted(names)))
            out[entry] = data
    if dst.endswith('.jar'):
        with zipfile.ZipFile(dst, 'w', zipfile.ZIP_DEFLATED) as zout:
            for entry, data in out.items():
                zout.writestr(entry, data)
    else:
        for entry, data in out.items():
            path = os.path.join(dst, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            open(path, 'wb').write(data)

main()
