/*
 * Stand-in for libImgProc.so, the native image engine of com.sec.print.imgproc, which can't be had
 * here. It exports the 18 JNI entry points that the package declares and hands each call on to the
 * Java engine in stubs/libimgproc (class libimgproc.Natives), which does the pixel work. FindClass
 * runs in the class loader of the calling class, so each Robolectric sandbox gets its own engine.
 * Plain C with no machine-specific code: the build compiles it for the machine it runs on.
 */
#include "sandbox_loader.h"

/* The engine's static method of that name and signature; NULL with an exception pending if none. */
static jmethodID engine(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    allow_other_loaders(env);
    *cls = (*env)->FindClass(env, "libimgproc/Natives");
    return *cls ? (*env)->GetStaticMethodID(env, *cls, name, sig) : NULL;
}

#define CALL(type, fallback, name, sig, ...)                                   \
    jclass cls;                                                                \
    jmethodID m = engine(env, &cls, name, sig);                                \
    return m ? (*env)->CallStatic##type##Method(env, cls, m, __VA_ARGS__) : fallback

#define CALL_VOID(name, sig, ...)                                              \
    jclass cls;                                                                \
    jmethodID m = engine(env, &cls, name, sig);                                \
    if (m) (*env)->CallStaticVoidMethod(env, cls, m, __VA_ARGS__)

/* com.sec.print.imgproc.ImgProcNativeLib */

JNIEXPORT jboolean JNICALL Java_com_sec_print_imgproc_ImgProcNativeLib_initNative(
        JNIEnv *env, jclass clazz, jstring tmp, jstring base) {
    CALL(Boolean, JNI_FALSE, "init", "(Ljava/lang/String;Ljava/lang/String;)Z", tmp, base);
}

/* com.sec.print.imgproc.pipeline.Pipeline */

JNIEXPORT jlong JNICALL Java_com_sec_print_imgproc_pipeline_Pipeline_createHandleNative(
        JNIEnv *env, jobject self, jobject settings) {
    CALL(Long, 0, "createPipeline", "(Ljava/lang/Object;)J", settings);
}

JNIEXPORT void JNICALL Java_com_sec_print_imgproc_pipeline_Pipeline_removeHandleNative(
        JNIEnv *env, jobject self, jlong handle) {
    CALL_VOID("removeHandle", "(J)V", handle);
}

JNIEXPORT jobject JNICALL Java_com_sec_print_imgproc_pipeline_Pipeline_executeCommandsNative(
        JNIEnv *env, jobject self, jlong handle, jobjectArray commands) {
    CALL(Object, NULL, "executeCommands", "(Ljava/lang/Object;J[Ljava/lang/Object;)Landroid/graphics/Point;",
         self, handle, commands);
}

/* com.sec.print.imgproc.pipeline.analyzers */

JNIEXPORT jobject JNICALL Java_com_sec_print_imgproc_pipeline_analyzers_ExposureCorrectionAnalyzer_getBestParamsNative(
        JNIEnv *env, jclass clazz, jstring path) {
    CALL(Object, NULL, "getBestParams",
         "(Ljava/lang/String;)Lcom/sec/print/imgproc/pipeline/types/ExposureCorrectionParams;", path);
}

JNIEXPORT jlong JNICALL Java_com_sec_print_imgproc_pipeline_analyzers_MobileScanCornersAnalyzer_createNative(
        JNIEnv *env, jobject self) {
    jclass cls;
    jmethodID m = engine(env, &cls, "createCornersAnalyzer", "()J");
    return m ? (*env)->CallStaticLongMethod(env, cls, m) : 0;
}

JNIEXPORT void JNICALL Java_com_sec_print_imgproc_pipeline_analyzers_MobileScanCornersAnalyzer_destroyNative(
        JNIEnv *env, jobject self, jlong handle) {
    CALL_VOID("removeHandle", "(J)V", handle);
}

JNIEXPORT jobjectArray JNICALL Java_com_sec_print_imgproc_pipeline_analyzers_MobileScanCornersAnalyzer_calcCornersNativive(
        JNIEnv *env, jobject self, jlong handle, jobject bitmap, jint lengthPercent) {
    CALL(Object, NULL, "calcCorners", "(JLandroid/graphics/Bitmap;I)[Landroid/graphics/PointF;",
         handle, bitmap, lengthPercent);
}

JNIEXPORT jobjectArray JNICALL Java_com_sec_print_imgproc_pipeline_analyzers_MultiScanAnalyzer_getBoundingWindowsNative(
        JNIEnv *env, jobject self, jstring path, jobject params, jobject callback) {
    CALL(Object, NULL, "getBoundingWindows",
         "(Ljava/lang/String;Ljava/lang/Object;Lcom/sec/print/imgproc/pipeline/IPipelineCallback;)[Ljava/lang/Object;",
         path, params, callback);
}

/* com.sec.print.imgproc.pipeline.unwrap.BitmapUnwrap */

JNIEXPORT void JNICALL Java_com_sec_print_imgproc_pipeline_unwrap_BitmapUnwrap_unwrapNative(
        JNIEnv *env, jclass clazz, jobject src, jobject dst, jfloatArray matrix, jobject callback) {
    CALL_VOID("unwrap", "(Landroid/graphics/Bitmap;Landroid/graphics/Bitmap;[FLcom/sec/print/imgproc/pipeline/IPipelineCallback;)V",
              src, dst, matrix, callback);
}

/* com.sec.print.imgproc.decoder.TiffDecoder */

JNIEXPORT jlong JNICALL Java_com_sec_print_imgproc_decoder_TiffDecoder_createNative(
        JNIEnv *env, jclass clazz, jstring path) {
    CALL(Long, 0, "createTiffDecoder", "(Ljava/lang/String;)J", path);
}

JNIEXPORT jint JNICALL Java_com_sec_print_imgproc_decoder_TiffDecoder_getNumPagesNative(
        JNIEnv *env, jclass clazz, jlong handle) {
    CALL(Int, 0, "getNumPages", "(J)I", handle);
}

JNIEXPORT jobject JNICALL Java_com_sec_print_imgproc_decoder_TiffDecoder_getPageBitmapNative(
        JNIEnv *env, jclass clazz, jlong handle, jint page, jint inSampleSize) {
    CALL(Object, NULL, "getPageBitmap", "(JII)Landroid/graphics/Bitmap;", handle, page, inSampleSize);
}

JNIEXPORT void JNICALL Java_com_sec_print_imgproc_decoder_TiffDecoder_destroyNative(
        JNIEnv *env, jclass clazz, jlong handle) {
    CALL_VOID("removeHandle", "(J)V", handle);
}

/* com.sec.print.imgproc.converter.ImageFormatConverter: 0 ok, 1 I/O error, 2 invalid parameters, 3 limit */

JNIEXPORT jint JNICALL Java_com_sec_print_imgproc_converter_ImageFormatConverter_native_1convertImageFormat(
        JNIEnv *env, jobject self, jstring input, jint actualFormat, jstring output, jint desiredFormat,
        jint quality, jobject callback) {
    CALL(Int, 1, "convertImageFormat", "(Ljava/lang/String;ILjava/lang/String;IILjava/lang/Object;)I",
         input, actualFormat, output, desiredFormat, quality, callback);
}

JNIEXPORT jint JNICALL Java_com_sec_print_imgproc_converter_ImageFormatConverter_native_1convertImagesToPDF(
        JNIEnv *env, jobject self, jobjectArray inputs, jintArray pages, jstring output, jfloat pageWidth,
        jfloat pageHeight, jfloat resolution, jint actualFormat, jint quality, jint maxSize, jobject callback) {
    CALL(Int, 1, "convertImagesToPDF", "([Ljava/lang/String;[ILjava/lang/String;FFFIIILjava/lang/Object;)I",
         inputs, pages, output, (jdouble) pageWidth, (jdouble) pageHeight, (jdouble) resolution, actualFormat,
         quality, maxSize, callback);
}

JNIEXPORT jint JNICALL Java_com_sec_print_imgproc_converter_ImageFormatConverter_native_1composeImagesToTiff(
        JNIEnv *env, jobject self, jobjectArray inputs, jintArray pages, jstring output, jint compression,
        jint colorMode, jint quality, jint maxSize, jobject callback) {
    CALL(Int, 1, "composeImagesToTiff", "([Ljava/lang/String;[ILjava/lang/String;IIIILjava/lang/Object;)I",
         inputs, pages, output, compression, colorMode, quality, maxSize, callback);
}

JNIEXPORT jint JNICALL Java_com_sec_print_imgproc_converter_ImageFormatConverter_native_1mergeTiffFiles(
        JNIEnv *env, jobject self, jobjectArray inputs, jintArray pages, jstring output, jint maxSize,
        jobject callback) {
    CALL(Int, 1, "mergeTiffFiles", "([Ljava/lang/String;[ILjava/lang/String;ILjava/lang/Object;)I",
         inputs, pages, output, maxSize, callback);
}
