#!/usr/bin/env python3
"""usage: tools/includes.py <whole-tree javac log> [--write]
The log: javac over every source of src/main/java, stubs/src/main/java and the generated R (see README).
Leaves out of the build every file whose closure (imports, wildcard imports, same-package names,
qualified names) holds a file with a javac error, and writes the rest, a line a file, into pom.xml's
<includes>. A file added or broken since the list was made stays out until the next run."""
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
# a line a file: a pattern would also take in files added later
lines=[os.path.relpath(p,SRC) for p in allf if p not in B]
lines+=[relof[p] for p in cls.values() if p.startswith(STUBS+'/') and p not in B]
# Maven reads "$$" in pom.xml as one "$": such a name goes in as a pattern
lines=sorted(set(l.replace('$$','$*') for l in lines))+['**/R.java']
block=''.join(f'            <include>{l}</include>\n' for l in lines)
if '--write' in sys.argv:
    t=open(ROOT+'/pom.xml').read()
    i=t.index('<includes>\n')+len('<includes>\n'); j=t.index('          </includes>')
    open(ROOT+'/pom.xml','w').write(t[:i]+block+t[j:])
print(f'{len(lines)} include lines',file=sys.stderr)
