// Run by gmavenplus in generate-sources: unpacks each AAR dependency under target/aar, puts its
// classes.jar (and the jars in its libs/) on the class paths, mends its values for aapt v1, then
// runs aapt to build target/resources.ap_ and the libraries' R classes.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def basedir = project.basedir
def target = new File(project.build.directory)
def jar = new DefaultArtifactHandler('jar')
jar.addedToClasspath = true
def resDirs = []
def packages = []
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { aar ->
    def dir = new File(target, "aar/${aar.groupId}/${aar.artifactId}")
    if (!dir.exists()) {
        ant.unzip(src: aar.file, dest: dir)
        (new File(dir, 'res/values').listFiles() ?: []).each { values ->
            values.text = values.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/<attr name="android:lStar"\s*\/>/, '')
        }
    }
    aar.file = new File(dir, 'classes.jar')
    aar.artifactHandler = jar
    (new File(dir, 'libs').listFiles() ?: []).each { lib ->
        def libArtifact = new DefaultArtifact(aar.groupId, "${aar.artifactId}-${lib.name - '.jar'}", aar.version, aar.scope, 'jar', null, jar)
        libArtifact.file = lib
        extra << libArtifact
    }
    if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res').path
    packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
}
project.resolvedArtifacts = new LinkedHashSet(project.artifacts + extra)

def generated = new File(target, 'generated-sources/r')
generated.mkdirs()
def command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', "$basedir/src/main/AndroidManifest.xml",
        '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', "$basedir/src/main/res"]
resDirs.each { command += ['-S', it] }
command += ['--extra-packages', packages.join(':'), '-J', generated.path, '-F', "$target/resources.ap_"]
def aapt = command.execute()
aapt.waitForProcessOutput(System.out, System.err)
if (aapt.exitValue() != 0) throw new IllegalStateException('aapt failed')
// The app's own R.java in src/main/java stays, its ids pinned by res/values/public.xml.
new File(generated, 'com/altara/app/R.java').delete()
project.addCompileSourceRoot(generated.path)
project.addTestCompileSourceRoot("$basedir/stubs")
