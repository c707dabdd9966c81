#!/usr/bin/env python3
"""Android resource step for a plain-Maven build (runs in the `initialize` phase, after
dependency:copy-dependencies has copied every compile-scope AAR to target/aar/ (and
test-only AARs to target/aar-test/).

 1. AARs copied by dependency:copy-dependencies to target/aar/*.aar are unzipped to
    target/android/aar/<a>-<v>/; classes.jar (+ libs/*.jar) -> target/classes (test AARs -> target/test-classes)
 2. stage res: app res (res/navigation/* turned into xml + <item type="navigation">),
    library res (values sanitised for Debian's API-29 framework-res.apk)
 3. aapt pass 1 -> R.txt (which resources exist)
 4. committed R.java files -> values/public.xml (+ ids) for resources that exist; attr is
    forced to type 0x01 during aapt (aapt1 aborts "First type is not attr!" otherwise)
 5. aapt pass 2 -> resources apk
 6. remap type ids in resources.arsc + every compiled XML to the committed layout
 7. verify every pinned id; write library R classes (from each AAR's R.txt, values from
    the final table) to target/android/r-src; NOT the committed packages
 8. target/test-classes/com/android/tools/test_config.properties for Robolectric
Only python3 stdlib + /usr/bin/aapt + /usr/share/android-framework-res/framework-res.apk.
"""
import argparse, glob, os, re, shutil, struct, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'


def log(*a):
    print('[android-res]', *a, flush=True)


def die(msg):
    print('[android-res] ERROR: ' + msg, file=sys.stderr, flush=True)
    sys.exit(1)


# ---------------------------------------------------------------- 1. AAR classes
def explode_aars(aar_root, dest_root):
    """target/aar/x-1.0.aar -> target/android/aar/x-1.0/ (classes.jar, res/, R.txt, AndroidManifest.xml)"""
    out = []
    for a in sorted(glob.glob(os.path.join(aar_root, '*.aar'))):
        d = os.path.join(dest_root, os.path.basename(a)[:-4])
        with zipfile.ZipFile(a) as z:
            z.extractall(d)
        out.append(d)
    return out


def unpack_classes(aar_dirs, dest):
    n = 0
    for d in aar_dirs:
        jars = [os.path.join(d, 'classes.jar')] + sorted(glob.glob(os.path.join(d, 'libs', '*.jar')))
        for j in jars:
            if not os.path.isfile(j):
                continue
            with zipfile.ZipFile(j) as z:
                for e in z.infolist():
                    nm = e.filename
                    if e.is_dir() or nm.endswith('module-info.class') or nm.startswith('META-INF/versions/') \
                            or nm == 'META-INF/MANIFEST.MF':
                        continue
                    out = os.path.join(dest, nm)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with z.open(e) as src, open(out, 'wb') as dst:
                        shutil.copyfileobj(src, dst)
                    n += 1
    return n


def aar_package(d):
    m = os.path.join(d, 'AndroidManifest.xml')
    if not os.path.isfile(m):
        return None
    return ET.parse(m).getroot().get('package')


# ---------------------------------------------------------------- 2. staging
def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r'spec resource 0x01[0-9a-f]{6} android:attr/(\w+)', out))


def stage_app_res(src, dst, nav_items):
    """copy src -> dst; res/navigation*/X.xml -> xml*/nav_graph__X.xml + <item type=navigation>"""
    for sub in sorted(os.listdir(src)):
        s = os.path.join(src, sub)
        if not os.path.isdir(s):
            continue
        if sub == 'navigation' or sub.startswith('navigation-'):
            qual = sub[len('navigation'):]
            os.makedirs(os.path.join(dst, 'xml' + qual), exist_ok=True)
            for f in sorted(os.listdir(s)):
                name = os.path.splitext(f)[0]
                shutil.copy(os.path.join(s, f), os.path.join(dst, 'xml' + qual, 'nav_graph__' + name + '.xml'))
                nav_items.setdefault(qual, []).append(name)
        else:
            shutil.copytree(s, os.path.join(dst, sub), dirs_exist_ok=True)
    plus_ids(dst)


def plus_ids(res):
    """aapt1 rejects a forward "@id/x" (declared further down the same file); aapt2 allows it.
    In file resources (layout, menu, xml, navigation...) write "@+id/x" instead."""
    for xf in glob.glob(os.path.join(res, '*', '*.xml')):
        if os.path.basename(os.path.dirname(xf)).startswith('values'):
            continue
        t = open(xf, encoding='utf-8').read()
        if '"@id/' in t:
            open(xf, 'w', encoding='utf-8').write(t.replace('"@id/', '"@+id/'))


def stage_lib_res(src, dst, fw_attrs, stripped):
    """copy an AAR's res/, dropping android:X attributes that API-29 aapt doesn't know.
    In a declare-styleable the attr is replaced by a never-set placeholder attr
    stripped_android_X so library R.styleable.Foo_android_X still gets an index."""
    # res/<type>-vNN with NN > 29 needs framework resources newer than Debian's framework-res.apk:
    # dropped (at run time the unversioned fallback is used)
    shutil.copytree(src, dst, dirs_exist_ok=True, ignore=lambda d, names: [
        n for n in names if d == src and re.search(r'-v(\d+)(-|$)', n) and int(re.search(r'-v(\d+)(-|$)', n).group(1)) > 29])
    # <macro> (aapt2 only, material >= 1.8): collect, then inline every @macro/x in every XML
    macros = {}
    for vf in glob.glob(os.path.join(dst, 'values*', '*.xml')):
        macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(vf, encoding='utf-8').read()))
    if macros:
        for xf in glob.glob(os.path.join(dst, '*', '*.xml')):
            t = open(xf, encoding='utf-8').read()
            if '@macro/' in t:
                for _ in range(5):
                    t = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)].strip(), t)
                open(xf, 'w', encoding='utf-8').write(t)
    plus_ids(dst)
    for vf in glob.glob(os.path.join(dst, 'values*', '*.xml')):
        text = open(vf, encoding='utf-8').read()
        orig = text
        # aapt2-era syntax that aapt1 rejects
        text = re.sub(r'\s*<macro name="\w+">[^<]*</macro>', '', text)   # inlined below
        text = re.sub(r'<dimen name="(\w+)">([-\d.]+%p?)</dimen>',          # fraction-valued <dimen>
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'<id name="(\w+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:\w+)"\s*/>', r'<attr name="\1"/>', text)
        text = re.sub(r'<attr\s+name="(android:\w+)"\s+format="[^"]*"\s*/>', r'<attr name="\1"/>', text)

        def styleable_attr(m):
            if m.group(1) in fw_attrs:
                return m.group(0)
            stripped.add(m.group(1))
            return '<attr name="stripped_android_%s"/>' % m.group(1)
        text = re.sub(r'<attr name="android:(\w+)"\s*/>', styleable_attr, text)

        def style_item(m):
            if m.group(1) in fw_attrs:
                return m.group(0)
            stripped.add(m.group(1))
            return ''
        text = re.sub(r'<item name="android:(\w+)"[^>]*>[^<]*</item>', style_item, text)
        if text != orig:
            open(vf, 'w', encoding='utf-8').write(text)


# ---------------------------------------------------------------- 3/5. aapt
def run_aapt(manifest, res_dirs, out_dir, apk=None):
    os.makedirs(os.path.join(out_dir, 'java'), exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest, '-I', FRAMEWORK, '-J', os.path.join(out_dir, 'java'),
           '--output-text-symbols', out_dir]
    for d in res_dirs:
        cmd += ['-S', d]
    if apk:
        cmd += ['-F', apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        die('aapt failed (rc=%d)' % r.returncode)
    return parse_rtxt(os.path.join(out_dir, 'R.txt'))


def parse_rtxt(path):
    """-> (ints {(type,name): id}, arrays {name: [ids]}, idx {(styleable_field): index})"""
    ints, arrays, idx = {}, {}, {}
    for line in open(path, encoding='utf-8'):
        p = line.split(None, 3)
        if len(p) < 4:
            continue
        kind, typ, name, val = p
        if kind == 'int[]':
            arrays[name] = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', val)]
        elif typ == 'styleable':
            idx[name] = int(val.strip(), 0)
        else:
            ints[(typ, name)] = int(val.strip(), 16)
    return ints, arrays, idx


# ---------------------------------------------------------------- 4. committed R
def parse_committed_r(path):
    text = open(path, encoding='utf-8').read()
    pkg = re.search(r'^\s*package\s+([\w.]+)\s*;', text, re.M).group(1)
    text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
    text = re.sub(r'//[^\n]*', '', text)
    pins, typ, arrays, index = {}, None, {}, {}
    for m in re.finditer(r'\bclass\s+(\w+)|\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;'
                         r'|\bint\[\]\s+(\w+)\s*=\s*\{([^}]*)\}', text):
        if m.group(1):
            typ = m.group(1)
        elif m.group(4):
            arrays[m.group(4)] = [int(x, 0) for x in re.findall(r'0x[0-9a-fA-F]+|\d+', m.group(5))]
        elif typ == 'styleable':
            index[m.group(2)] = int(m.group(3), 0)
        elif typ not in (None, 'R'):
            pins[(typ, m.group(2))] = int(m.group(3), 0)
    # committed styleable arrays must stay valid: pin every app attr they hold (Foo_bar -> attr bar)
    for field, i in index.items():
        owner = max((a for a in arrays if field.startswith(a + '_')), key=len, default=None)
        if owner and i < len(arrays[owner]) and arrays[owner][i] >> 24 == 0x7f:
            pins.setdefault(('attr', field[len(owner) + 1:]), arrays[owner][i])
    return pkg, pins


def plan_types(pins):
    """committed type ids; permutation so that aapt can keep attr at 0x01"""
    tid = {}
    for (typ, name), v in pins.items():
        t = (v >> 16) & 0xff
        if (v >> 24) != 0x7f:
            die('%s/%s = 0x%08x is not an app (0x7f) id' % (typ, name, v))
        if tid.setdefault(typ, t) != t:
            die('type %s has ids in two type slots (0x%02x, 0x%02x)' % (typ, tid[typ], t))
    owners = {}
    for typ, t in tid.items():
        if owners.setdefault(t, typ) != typ:
            die('type slot 0x%02x claimed by %s and %s' % (t, owners[t], typ))
    a = tid.get('attr')
    if a is None:
        a = 1 if 1 not in owners else min(set(range(1, 256)) - set(owners))
    perm = {}
    if a != 1:
        perm = {1: a, a: 1}          # build slot <-> final slot (an involution)
    return perm


def map_id(v, perm):
    if (v >> 24) == 0x7f and ((v >> 16) & 0xff) in perm:
        return (v & 0xff00ffff) | (perm[(v >> 16) & 0xff] << 16)
    return v


# ---------------------------------------------------------------- 6. binary remap
REF_TYPES = (0x01, 0x02, 0x07, 0x08)   # reference, attribute, dynamic ref, dynamic attr


def remap_value(buf, off, perm):       # Res_value at off: size u16, res0 u8, type u8, data u32
    if buf[off + 3] in REF_TYPES:
        v = struct.unpack_from('<I', buf, off + 4)[0]
        struct.pack_into('<I', buf, off + 4, map_id(v, perm))


def swap_pool_strings(buf, pool_off, perm):
    count = struct.unpack_from('<I', buf, pool_off + 8)[0]
    hdr = struct.unpack_from('<H', buf, pool_off + 2)[0]
    offs = [struct.unpack_from('<I', buf, pool_off + hdr + 4 * i)[0] for i in range(count)]
    new = list(offs)
    for a, b in perm.items():        # type id t is string index t-1
        if a - 1 < count and b - 1 < count:
            new[b - 1] = offs[a - 1]
        else:
            die('type string pool too small for permutation %r' % perm)
    for i, o in enumerate(new):
        struct.pack_into('<I', buf, pool_off + hdr + 4 * i, o)


def remap_arsc(data, perm):
    buf = bytearray(data)
    _, hsz, size = struct.unpack_from('<HHI', buf, 0)
    pos = hsz
    while pos < size:
        ctype, chsz, csz = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0200:                                   # package
            pkg_id = struct.unpack_from('<I', buf, pos + 8)[0]
            if pkg_id == 0x7f:
                type_strings = struct.unpack_from('<I', buf, pos + 8 + 4 + 256)[0]
                swap_pool_strings(buf, pos + type_strings, perm)
                remap_package(buf, pos + chsz, pos + csz, perm)
        pos += csz
    return bytes(buf)


def remap_package(buf, pos, end, perm):
    while pos < end:
        ctype, chsz, csz = struct.unpack_from('<HHI', buf, pos)
        if ctype in (0x0201, 0x0202):                         # type / typeSpec
            tid = buf[pos + 8]
            if tid in perm:
                buf[pos + 8] = perm[tid]
        if ctype == 0x0201:
            flags = buf[pos + 9]
            if flags & 0x03:
                die('sparse/offset16 type chunks not supported')
            count, start = struct.unpack_from('<II', buf, pos + 12)
            for i in range(count):
                eo = struct.unpack_from('<I', buf, pos + chsz + 4 * i)[0]
                if eo == 0xFFFFFFFF:
                    continue
                e = pos + start + eo
                esize, eflags = struct.unpack_from('<HH', buf, e)
                if eflags & 0x0001:                           # complex: map entry
                    parent, n = struct.unpack_from('<II', buf, e + 8)
                    struct.pack_into('<I', buf, e + 8, map_id(parent, perm))
                    maps = []
                    for k in range(n):
                        m = e + esize + 12 * k
                        name = map_id(struct.unpack_from('<I', buf, m)[0], perm)
                        struct.pack_into('<I', buf, m, name)
                        remap_value(buf, m + 4, perm)
                        maps.append(bytes(buf[m:m + 12]))
                    maps.sort(key=lambda b: struct.unpack_from('<I', b, 0)[0])   # keep bags key-sorted
                    buf[e + esize:e + esize + 12 * n] = b''.join(maps)
                else:
                    remap_value(buf, e + esize, perm)
        pos += csz


def remap_xml(data, perm):
    buf = bytearray(data)
    ctype, hsz, size = struct.unpack_from('<HHI', buf, 0)
    if ctype != 0x0003:
        return data
    pos = hsz
    while pos < size:
        ctype, chsz, csz = struct.unpack_from('<HHI', buf, pos)
        if ctype == 0x0180:                                   # resource map
            for i in range((csz - chsz) // 4):
                o = pos + chsz + 4 * i
                struct.pack_into('<I', buf, o, map_id(struct.unpack_from('<I', buf, o)[0], perm))
        elif ctype == 0x0102:                                 # start element
            ext = pos + chsz
            astart, asize, acount = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(acount):
                remap_value(buf, ext + astart + i * asize + 12, perm)
        elif ctype == 0x0104:                                 # cdata
            remap_value(buf, pos + chsz + 4, perm)
        pos += csz
    return bytes(buf)


def remap_apk(src, dst, perm):
    with zipfile.ZipFile(src) as zi, zipfile.ZipFile(dst, 'w') as zo:
        for info in zi.infolist():
            data = zi.read(info)
            if perm and info.filename == 'resources.arsc':
                data = remap_arsc(data, perm)
            elif perm and info.filename.endswith('.xml'):
                data = remap_xml(data, perm)
            zo.writestr(info, data)


# ---------------------------------------------------------------- 7. library R
def write_library_r(pkg, rtxts, final, out_root, stripped):
    ints, arrays, idx = final
    lib_ints, lib_arrays, lib_idx = {}, {}, {}
    for rtxt in rtxts:                       # several AARs may share one R package
        a, b, c = parse_rtxt(rtxt)
        lib_ints.update(a); lib_arrays.update(b); lib_idx.update(c)
    if not (lib_ints or lib_arrays):
        return 0
    by_type = {}
    for (typ, name) in lib_ints:
        if (typ, name) in ints:
            by_type.setdefault(typ, []).append('    public static final int %s = 0x%08x;' % (name, ints[(typ, name)]))
        else:
            by_type.setdefault(typ, []).append('    public static final int %s = 0;' % name)
    st = []
    for name in lib_arrays:
        if name in arrays:
            st.append('    public static final int[] %s = { %s };' % (name, ', '.join('0x%08x' % v for v in arrays[name])))
    for name in lib_idx:
        v = idx.get(name)
        if v is None:
            m = re.match(r'(\w+?)_android_(\w+)$', name)
            if m and m.group(2) in stripped:
                v = idx.get('%s_stripped_android_%s' % (m.group(1), m.group(2)))
        if v is not None:
            st.append('    public static final int %s = %d;' % (name, v))
    if st:
        by_type['styleable'] = st
    write_r(pkg, by_type, 'the AAR R.txt', out_root)
    return 1


def write_r(pkg, by_type, source, out_root):
    out = ['package %s;' % pkg, '', '/** generated by tools/android-res.py from %s */' % source,
           'public final class R {', '  private R() {}']
    for typ in sorted(by_type):
        out.append('  public static final class %s {\n    private %s() {}' % (typ, typ))
        out += ['  ' + l for l in by_type[typ]]
        out.append('  }')
    out.append('}')
    d = os.path.join(out_root, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write('\n'.join(out) + '\n')


def write_own_r(pkg, final, out_root):
    """R for an own package without a committed R (the manifest package, com.wanlang.base): every resource"""
    ints, arrays, idx = final
    by_type = {}
    for (typ, name), v in sorted(ints.items()):
        by_type.setdefault(typ, []).append('    public static final int %s = 0x%08x;' % (name, v))
    by_type['styleable'] = ['    public static final int[] %s = { %s };' % (n, ', '.join('0x%08x' % v for v in a))
                            for n, a in sorted(arrays.items())] + \
                           ['    public static final int %s = %d;' % (n, v) for n, v in sorted(idx.items())]
    write_r(pkg, by_type, 'the final resource table', out_root)



# ---------------------------------------------------------------- main
def main():
    ap = argparse.ArgumentParser()
    ap.add_argument('--basedir', required=True)
    ap.add_argument('--target', required=True)
    ap.add_argument('--manifest', default='src/main/AndroidManifest.xml')
    ap.add_argument('--res', action='append', help='app res dirs, highest priority first')
    ap.add_argument('--committed-r', action='append', help='committed R.java files (default: src/main/java/**/R.java)')
    ap.add_argument('--own-r', action='append', default=[], help='extra own packages that get a full R')
    args = ap.parse_args()
    B, T = args.basedir, args.target
    manifest = os.path.join(B, args.manifest)
    res_dirs = [os.path.join(B, r) for r in (args.res or ['src/main/res'])]
    committed = [os.path.join(B, r) for r in args.committed_r] if args.committed_r else \
        sorted(glob.glob(os.path.join(B, 'src/main/java/**/R.java'), recursive=True))
    W = os.path.join(T, 'android')
    if not shutil.which('aapt') or not os.path.isfile(FRAMEWORK):
        die('needs Debian packages: apt-get install -y aapt android-framework-res')
    shutil.rmtree(W, ignore_errors=True)
    os.makedirs(W)

    aars = explode_aars(os.path.join(T, 'aar'), os.path.join(W, 'aar'))
    test_aars = [d for d in explode_aars(os.path.join(T, 'aar-test'), os.path.join(W, 'aar-test'))
                 if not os.path.isfile(os.path.join(T, 'aar', os.path.basename(d) + '.aar'))]
    n = unpack_classes(aars, os.path.join(T, 'classes'))
    n2 = unpack_classes(test_aars, os.path.join(T, 'test-classes'))
    log('%d AARs: %d class files -> target/classes, %d test AAR files -> target/test-classes' % (len(aars), n, n2))

    # -- staging
    fw = framework_attrs()
    gen = os.path.join(W, 'res-gen')            # public.xml, pinned ids, navigation items
    os.makedirs(os.path.join(gen, 'values'))
    staged, nav_items = [], {}
    for i, r in enumerate(res_dirs):
        if os.path.isdir(r):
            d = os.path.join(W, 'res-app%d' % i)
            stage_app_res(r, d, nav_items)
            staged.append(d)
    stripped = set()
    for a in aars:
        if os.path.isdir(os.path.join(a, 'res')):
            d = os.path.join(W, 'res-lib', os.path.basename(a))
            stage_lib_res(os.path.join(a, 'res'), d, fw, stripped)
            staged.append(d)
    extra = []
    for qual, names in nav_items.items():
        os.makedirs(os.path.join(gen, 'values' + qual), exist_ok=True)
        with open(os.path.join(gen, 'values' + qual, 'navigation-items.xml'), 'w') as f:
            f.write('<resources>\n' + ''.join('  <item type="navigation" name="%s">@xml/nav_graph__%s</item>\n'
                                               % (n_, n_) for n_ in names) + '</resources>\n')
    if stripped:
        extra.append(''.join('  <attr name="stripped_android_%s"/>\n' % s for s in sorted(stripped)))
        log('API>29 framework attrs replaced in library res: ' + ', '.join(sorted(stripped)))
    with open(os.path.join(gen, 'values', 'stripped-attrs.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join(extra) + '</resources>\n')
    all_res = [gen] + staged

    # -- pass 1
    p1 = run_aapt(manifest, all_res, os.path.join(W, 'pass1'))
    exist = p1[0]

    # -- committed ids
    pins, r_pkgs = {}, []
    for f in committed:
        pkg, p = parse_committed_r(f)
        r_pkgs.append(pkg)
        for k, v in p.items():
            if pins.setdefault(k, v) != v:
                die('%s/%s committed with two ids: 0x%08x and 0x%08x' % (k[0], k[1], pins[k], v))
    owner = {}
    for k, v in pins.items():
        if owner.setdefault(v, k) != k:
            die('id 0x%08x committed for both %s/%s and %s/%s' % (v, owner[v][0], owner[v][1], k[0], k[1]))
    perm = plan_types(pins)
    live = {k: v for k, v in pins.items() if k in exist}
    log('committed R: %s; %d ids, %d exist in res and are pinned; type permutation during aapt: %s'
        % (', '.join(r_pkgs), len(pins), len(live),
           ', '.join('0x%02x<->0x%02x' % (a, b) for a, b in perm.items() if a < b) or 'none'))
    with open(os.path.join(gen, 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n')
        for (typ, name), v in sorted(live.items(), key=lambda kv: kv[1]):
            f.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (typ, name, map_id(v, perm)))
        f.write('</resources>\n')
    with open(os.path.join(gen, 'values', 'pinned-ids.xml'), 'w') as f:   # aapt1: @+id in layouts is too late for <public>
        f.write('<resources>\n' + ''.join('  <item type="id" name="%s"/>\n' % name
                                          for (typ, name) in sorted(live) if typ == 'id') + '</resources>\n')

    # -- pass 2 + remap
    raw_apk = os.path.join(W, 'resources-aapt.apk')
    ints, arrays, idx = run_aapt(manifest, all_res, os.path.join(W, 'pass2'), raw_apk)
    apk = os.path.join(W, 'resources.apk')
    remap_apk(raw_apk, apk, perm)
    final = ({k: map_id(v, perm) for k, v in ints.items()},
             {k: [map_id(x, perm) for x in v] for k, v in arrays.items()}, idx)
    for name, arr in final[1].items():
        if arr != sorted(arr):
            die('styleable %s not sorted after remap' % name)
    bad = ['%s/%s want 0x%08x got 0x%08x' % (k[0], k[1], v, final[0].get(k, 0)) for k, v in live.items()
           if final[0].get(k) != v]
    if bad:
        die('pinned ids not honoured:\n  ' + '\n  '.join(bad))
    with open(os.path.join(W, 'R.txt'), 'w') as f:
        for (typ, name), v in sorted(final[0].items()):
            f.write('int %s %s 0x%08x\n' % (typ, name, v))
        for name, arr in sorted(final[1].items()):
            f.write('int[] styleable %s { %s }\n' % (name, ', '.join('0x%08x' % x for x in arr)))
        for name, v in sorted(final[2].items()):
            f.write('int styleable %s %d\n' % (name, v))
    log('resources apk %s (%d bytes), %d resources, all %d pinned ids verified'
        % (apk, os.path.getsize(apk), len(final[0]), len(live)))

    # -- library R classes
    rsrc = os.path.join(W, 'r-src')
    os.makedirs(rsrc, exist_ok=True)
    by_pkg = {}
    for a in aars:
        pkg, rt = aar_package(a), os.path.join(a, 'R.txt')
        if pkg and pkg not in r_pkgs and os.path.isfile(rt):
            by_pkg.setdefault(pkg, []).append(rt)
    nr = sum(write_library_r(pkg, rts, final, rsrc, stripped) for pkg, rts in sorted(by_pkg.items()))
    log('%d library R classes -> %s' % (nr, rsrc))
    for pkg in [ET.parse(manifest).getroot().get('package')] + args.own_r:
        write_own_r(pkg, final, rsrc)

    # -- Robolectric build-system API properties
    tc = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(tc, exist_ok=True)
    app_pkg = ET.parse(manifest).getroot().get('package')
    with open(os.path.join(tc, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, manifest, app_pkg))


if __name__ == '__main__':
    main()
