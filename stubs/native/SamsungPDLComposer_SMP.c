/*
 * Stand-in for libSamsungPDLComposer_SMP.so, the maker's native printer-language composer, which
 * can't be had. It exports every native of com.sec.print.mobileprint.PDLComposer and hands each on
 * to the static method of the same name (the renderer ones excepted, named below) of
 * com.sec.print.mobileprint.pdlcomposer.PDLComposerLibrary (Java, stubs/), which does the work.
 */
#include "sandbox_loader.h"

#define LIBRARY "com/sec/print/mobileprint/pdlcomposer/PDLComposerLibrary"
#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_sec_print_mobileprint_PDLComposer_##name

/* Called from a native method of PDLComposer, FindClass searches PDLComposer's class loader. */
static jclass library(JNIEnv *env) {
    allow_other_loaders(env);
    return (*env)->FindClass(env, LIBRARY);
}

static jmethodID method(JNIEnv *env, jclass *cls, const char *name, const char *signature) {
    *cls = library(env);
    return *cls ? (*env)->GetStaticMethodID(env, *cls, name, signature) : NULL;
}

/* Returns what the Java method returns, or fallback when the library can't be found. */
#define CALL(Kind, fallback, name, signature, ...) \
    jclass cls; \
    jmethodID m = method(env, &cls, name, signature); \
    return m ? (*env)->CallStatic##Kind##Method(env, cls, m, ##__VA_ARGS__) : fallback;

#define CALL_VOID(name, signature, ...) \
    jclass cls; \
    jmethodID m = method(env, &cls, name, signature); \
    if (m) (*env)->CallStaticVoidMethod(env, cls, m, ##__VA_ARGS__);

NATIVE(jlong, JniGooglePDFRendererWrapperCreate)(JNIEnv *env, jclass c) {
    CALL(Long, 0, "createRenderer", "()J")
}

NATIVE(void, JniGooglePDFRendererWrapperDestroy)(JNIEnv *env, jclass c, jlong renderer) {
    CALL_VOID("destroyRenderer", "(J)V", renderer)
}

NATIVE(jint, JniGooglePDFRendererWrapperOpenDocument)(JNIEnv *env, jclass c, jlong renderer, jstring path, jstring password) {
    CALL(Int, -1, "openDocument", "(JLjava/lang/String;Ljava/lang/String;)I", renderer, path, password)
}

NATIVE(jintArray, CreateXPSThumbnail)(JNIEnv *env, jclass c, jlong renderer, jint index, jobject target, jint option) {
    CALL(Object, NULL, "renderPage", "(JILjava/lang/Object;I)[I", renderer, index, target, option)
}

NATIVE(jlong, CreateXPS)(JNIEnv *env, jclass c, jboolean main, jstring path) {
    CALL(Long, 0, "createXPS", "(ZLjava/lang/String;)J", main, path)
}

NATIVE(jint, GetXPSNumberOfPages)(JNIEnv *env, jclass c, jlong handle) {
    CALL(Int, -1, "getXPSNumberOfPages", "(J)I", handle)
}

NATIVE(void, ReleaseXPS)(JNIEnv *env, jclass c, jlong handle) {
    CALL_VOID("releaseXPS", "(J)V", handle)
}

NATIVE(void, setMediaSize)(JNIEnv *env, jclass c, jdouble width, jdouble height, jdouble left, jdouble top,
        jdouble right, jdouble bottom) {
    CALL_VOID("setMediaSize", "(DDDDDD)V", width, height, left, top, right, bottom)
}

NATIVE(jboolean, setFrameSize)(JNIEnv *env, jclass c, jdouble width, jdouble height, jdouble gap) {
    CALL(Boolean, JNI_FALSE, "setFrameSize", "(DDD)Z", width, height, gap)
}

NATIVE(jboolean, setRSPSize)(JNIEnv *env, jclass c, jint width, jint height, jint ratio) {
    CALL(Boolean, JNI_FALSE, "setRSPSize", "(III)Z", width, height, ratio)
}

NATIVE(jint, getRSPFrameCntX)(JNIEnv *env, jclass c) { CALL(Int, 0, "getRSPFrameCntX", "()I") }
NATIVE(jint, getRSPFrameCntY)(JNIEnv *env, jclass c) { CALL(Int, 0, "getRSPFrameCntY", "()I") }
NATIVE(jdouble, getRSPFrameWidth)(JNIEnv *env, jclass c) { CALL(Double, 0, "getRSPFrameWidth", "()D") }
NATIVE(jdouble, getRSPFrameHeight)(JNIEnv *env, jclass c) { CALL(Double, 0, "getRSPFrameHeight", "()D") }
NATIVE(jdouble, getRSPMediaWidth)(JNIEnv *env, jclass c) { CALL(Double, 0, "getRSPMediaWidth", "()D") }
NATIVE(jdouble, getRSPMediaHeight)(JNIEnv *env, jclass c) { CALL(Double, 0, "getRSPMediaHeight", "()D") }

NATIVE(jboolean, setNup)(JNIEnv *env, jclass c, jint nUp, jdouble gap, jboolean inOrder) {
    CALL(Boolean, JNI_FALSE, "setNup", "(IDZ)Z", nUp, gap, inOrder)
}

NATIVE(jint, getFrameCnt)(JNIEnv *env, jclass c) { CALL(Int, 0, "getFrameCnt", "()I") }
NATIVE(jdouble, getFrameWidth)(JNIEnv *env, jclass c) { CALL(Double, 0, "getFrameWidth", "()D") }
NATIVE(jdouble, getFrameHeight)(JNIEnv *env, jclass c) { CALL(Double, 0, "getFrameHeight", "()D") }
NATIVE(jdouble, getFramePosX)(JNIEnv *env, jclass c, jint index) { CALL(Double, 0, "getFramePosX", "(I)D", index) }
NATIVE(jdouble, getFramePosY)(JNIEnv *env, jclass c, jint index) { CALL(Double, 0, "getFramePosY", "(I)D", index) }
NATIVE(jboolean, getFrameRotate)(JNIEnv *env, jclass c, jint index) { CALL(Boolean, JNI_FALSE, "getFrameRotate", "(I)Z", index) }

NATIVE(void, getImageBoxInfo)(JNIEnv *env, jclass c, jobject path, jbyteArray box) {
    CALL_VOID("getImageBoxInfo", "(Ljava/lang/Object;[B)V", path, box)
}

NATIVE(jint, generatePDLData)(JNIEnv *env, jclass c, jobject attrs, jobject doc, jobject out, jobject monitor) {
    CALL(Int, 0, "generatePDLData", "(Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)I",
            attrs, doc, out, monitor)
}

NATIVE(void, cancelJob)(JNIEnv *env, jclass c) { CALL_VOID("cancelJob", "()V") }

NATIVE(void, makePhotoImageFile)(JNIEnv *env, jclass c, jobject attrs) {
    CALL_VOID("makePhotoImageFile", "(Ljava/lang/Object;)V", attrs)
}
