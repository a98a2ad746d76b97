#!/usr/bin/env python3
"""Works out the compile set: compiles every source of ../src/main/java with the stand-ins in
../stubs and the generated R, drops each file that has an error, and repeats until the rest
compiles; writes the dropped files to excluded-sources.txt. Run after `mvn -B -f app generate-sources`.
Usage: app/compile-set.py [--report]   (--report: print the errors of the first round)"""
import glob, os, re, subprocess, sys, tempfile

app = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(app)
src = os.path.join(root, 'src/main/java')
target = os.path.join(app, 'target')
cpfile = os.path.join(target, 'classpath.txt')
if not os.path.exists(cpfile):
    subprocess.run(['mvn', '-B', '-q', '-o', '-f', app, 'dependency:build-classpath',
                    '-Dmdep.outputFile=' + cpfile], check=True)
jars = [j for j in glob.glob(os.path.join(target, 'aar/*/classes.jar')) if '/test-monitor/' not in j]
cp = open(cpfile).read().strip() + ':' + ':'.join(jars)

def java_files(d):
    return [os.path.join(p, f) for p, _, fs in os.walk(d) for f in fs if f.endswith('.java')]

others = java_files(os.path.join(root, 'stubs')) + java_files(os.path.join(target, 'generated-sources/r'))
rdir = os.path.join(target, 'generated-sources/r')
# R$string.java and the like stand beside R.java that aapt makes for the same package: build that one copy
files = set(f for f in java_files(src) if not (os.path.basename(f).startswith('R$') and
            os.path.exists(os.path.join(rdir, os.path.relpath(os.path.dirname(f), src), 'R.java'))))
out = tempfile.mkdtemp()
first = True
while True:
    with open(os.path.join(out, 'files.txt'), 'w') as f:
        f.write('\n'.join(sorted(files) + others))
    r = subprocess.run(['javac', '-d', out, '-cp', cp, '-encoding', 'UTF-8', '--release', '17', '-nowarn',
                        '-Xmaxerrs', '100000', '-implicit:none', '@' + os.path.join(out, 'files.txt')],
                       capture_output=True, text=True)
    if first and '--report' in sys.argv:
        print(r.stderr)
    first = False
    bad = set(m for m in re.findall(r'^(/\S+\.java):\d+: error', r.stderr, re.M))
    if r.returncode == 0 or not bad:
        break
    outside = [b for b in bad if b not in files]
    if outside:
        sys.exit('errors outside src/main/java:\n' + r.stderr[:5000])
    files -= bad
    print(f'dropped {len(bad)}, {len(files)} left', file=sys.stderr)
if r.returncode != 0:
    sys.exit(r.stderr[:5000])
excluded = sorted(os.path.relpath(f, src) for f in set(java_files(src)) - files)
with open(os.path.join(app, 'excluded-sources.txt'), 'w') as f:
    f.write(''.join(e + '\n' for e in excluded))
print(f'{len(files)} compile, {len(excluded)} excluded')
