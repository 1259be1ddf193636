/*
 * Stand-in for libSamsungPDLComposer_SMP.so, the maker's native printer-language composer, which
 * can't be had. It exports natives of com.sec.print.mobileprint.PDLComposer and hands each on to
 * com.sec.print.mobileprint.pdlcomposer.PDLComposerLibrary (Java, stubs/), which does the work.
 * So far: the PDF renderer natives that the print preview uses.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <jni.h>
#include <limits.h>
#include <stdlib.h>

#define LIBRARY "com/sec/print/mobileprint/pdlcomposer/PDLComposerLibrary"

/*
 * The JVM lets one class loader load a library file, and each Robolectric sandbox has its own, so
 * a second sandbox's PDLComposer would fail with "already loaded in another classloader". Once
 * loaded, this file's name is taken off the JVM's list (NativeLibraries.loadedLibraryNames, which
 * it fills after JNI_OnLoad, so at the first call); each loader still binds its own natives.
 */
static void allow_other_loaders(JNIEnv *env) {
    Dl_info info;
    char path[PATH_MAX];
    if (!dladdr((void *) allow_other_loaders, &info) || !info.dli_fname || !realpath(info.dli_fname, path)) {
        return;
    }
    jclass libraries = (*env)->FindClass(env, "jdk/internal/loader/NativeLibraries");
    jfieldID field = libraries ? (*env)->GetStaticFieldID(env, libraries, "loadedLibraryNames", "Ljava/util/Set;") : NULL;
    jobject names = field ? (*env)->GetStaticObjectField(env, libraries, field) : NULL;
    if (names != NULL) {
        (*env)->MonitorEnter(env, names);
        (*env)->CallBooleanMethod(env, names, (*env)->GetMethodID(env, (*env)->FindClass(env, "java/util/Set"),
                "remove", "(Ljava/lang/Object;)Z"), (*env)->NewStringUTF(env, path));
        (*env)->MonitorExit(env, names);
    }
    (*env)->ExceptionClear(env);
}

/* Called from a native method of PDLComposer, FindClass searches PDLComposer's class loader. */
static jclass library(JNIEnv *env) {
    allow_other_loaders(env);
    return (*env)->FindClass(env, LIBRARY);
}

JNIEXPORT jlong JNICALL
Java_com_sec_print_mobileprint_PDLComposer_JniGooglePDFRendererWrapperCreate(JNIEnv *env, jclass composer) {
    jclass cls = library(env);
    if (cls == NULL) return 0;
    return (*env)->CallStaticLongMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "createRenderer", "()J"));
}

JNIEXPORT void JNICALL
Java_com_sec_print_mobileprint_PDLComposer_JniGooglePDFRendererWrapperDestroy(JNIEnv *env, jclass composer, jlong renderer) {
    jclass cls = library(env);
    if (cls == NULL) return;
    (*env)->CallStaticVoidMethod(env, cls, (*env)->GetStaticMethodID(env, cls, "destroyRenderer", "(J)V"), renderer);
}

JNIEXPORT jint JNICALL
Java_com_sec_print_mobileprint_PDLComposer_JniGooglePDFRendererWrapperOpenDocument(JNIEnv *env, jclass composer,
        jlong renderer, jstring path, jstring password) {
    jclass cls = library(env);
    if (cls == NULL) return -1;
    return (*env)->CallStaticIntMethod(env, cls,
            (*env)->GetStaticMethodID(env, cls, "openDocument", "(JLjava/lang/String;Ljava/lang/String;)I"),
            renderer, path, password);
}

JNIEXPORT jintArray JNICALL
Java_com_sec_print_mobileprint_PDLComposer_CreateXPSThumbnail(JNIEnv *env, jclass composer,
        jlong renderer, jint index, jobject target, jint option) {
    jclass cls = library(env);
    if (cls == NULL) return NULL;
    return (jintArray) (*env)->CallStaticObjectMethod(env, cls,
            (*env)->GetStaticMethodID(env, cls, "renderPage", "(JILjava/lang/Object;I)[I"),
            renderer, index, target, option);
}
