/*
 * Stand-in for libSamsungPDLComposer_SMP.so, the maker's native printer-language composer, which
 * can't be had. It exports natives of com.sec.print.mobileprint.PDLComposer and hands each on to
 * com.sec.print.mobileprint.pdlcomposer.PDLComposerLibrary (Java, stubs/), which does the work.
 * So far: the PDF renderer natives that the print preview uses.
 */
#include "sandbox_loader.h"

#define LIBRARY "com/sec/print/mobileprint/pdlcomposer/PDLComposerLibrary"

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
