#!/usr/bin/env python3
"""usage: tools/excludes.py <whole-tree javac log> [--write]
The log: javac over every source of src/main/java, stubs/src/main/java and the generated R (see README).
Leaves out of the build every file whose closure (imports, wildcard imports, same-package names,
qualified names) holds a file with a javac error, and writes those into pom.xml's <excludes>, a folder
as one pattern where all its files are out. A file added later is in the build unless listed."""
import os,re,sys,collections
ROOT=os.environ.get('XROOT',os.path.dirname(os.path.dirname(os.path.abspath(__file__)))); SRC=ROOT+'/src/main/java'
cls={}; pkgfiles=collections.defaultdict(list); relof={}
STUBS=ROOT+'/stubs/src/main/java'
for base in (SRC,STUBS):
  for r,d,fs in os.walk(base):
    for f in fs:
        if f.endswith('.java'):
            p=os.path.join(r,f); rel=os.path.relpath(p,base); relof[p]=rel
            pkg=os.path.dirname(rel).replace('/','.')
            cls[pkg+'.'+f[:-5]]=p; pkgfiles[pkg].append(p)
FQN=re.compile(r'\b((?:[a-z_]\w*\.)+[A-Z]\w*)')
def strip(s):
    s=re.sub(r'/\*.*?\*/','',s,flags=re.S); s=re.sub(r'//[^\n]*','',s); return s
def deps(p):
    s=strip(open(p,errors='replace').read())
    pkg=os.path.dirname(relof[p]).replace('/','.')
    out=set()
    for st,imp,star in re.findall(r'^\s*import\s+(static\s+)?([\w.]+?)(\.\*)?\s*;',s,re.M):
        if star and not st and imp in pkgfiles: out.update(pkgfiles[imp]); continue
        while imp and imp not in cls and '.' in imp: imp=imp.rsplit('.',1)[0]
        if imp in cls: out.add(cls[imp])
    for q in FQN.findall(s):
        while q and q not in cls and '.' in q: q=q.rsplit('.',1)[0]
        if q in cls: out.add(cls[q])
    words=set(re.findall(r'\b[A-Z]\w*',s))
    for q in pkgfiles[pkg]:
        if os.path.basename(q)[:-5] in words and q!=p: out.add(q)
    out.discard(p); return out
E=set()
for l in open(sys.argv[1],errors='replace'):
    m=re.match(r'^(?:'+re.escape(ROOT)+r'/)?src/main/java/(\S+?\.java):\d+: error',l)
    if m: E.add(os.path.join(SRC,m.group(1)))
rev=collections.defaultdict(set)
for p in cls.values():
    for q in deps(p): rev[q].add(p)
B=set(E); todo=list(E)
while todo:
    q=todo.pop()
    for r in rev[q]:
        if r not in B: B.add(r); todo.append(r)
allf=set(p for p in cls.values() if p.startswith(SRC+'/'))
print(f'error files {len(E)}, excluded {len(B)}, in build {len(allf)-len(B)} of {len(allf)}',file=sys.stderr)
out=collections.defaultdict(list)
for p in B: out[os.path.dirname(p)].append(p)
lines=[]
for d,ps in out.items():
    if len([f for f in os.listdir(d) if f.endswith('.java')])==len(ps): lines.append(os.path.relpath(d,SRC)+'/**')
    else: lines+=[os.path.relpath(p,SRC) for p in ps]
block=''.join(f'            <exclude>{l}</exclude>\n' for l in sorted(lines))
if '--write' in sys.argv:
    t=open(ROOT+'/pom.xml').read()
    i=t.index('<excludes>\n')+len('<excludes>\n'); j=t.index('          </excludes>')
    open(ROOT+'/pom.xml','w').write(t[:i]+block+t[j:])
print(f'{len(lines)} exclude lines',file=sys.stderr)
