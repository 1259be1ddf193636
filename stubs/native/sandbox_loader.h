/*
 * Part of the native stand-ins in this folder (see each .c file's top): included by each of them.
 */
#ifndef SANDBOX_LOADER_H
#define SANDBOX_LOADER_H

#define _GNU_SOURCE
#include <dlfcn.h>
#include <jni.h>
#include <limits.h>
#include <stdlib.h>

/*
 * The JVM lets only one class loader load a given library file, and Robolectric gives each sandbox
 * a class loader of its own, so a second sandbox's System.loadLibrary would fail with
 * "already loaded in another classloader". Taking this file off the JVM's list of loaded names
 * (jdk.internal.loader.NativeLibraries.loadedLibraryNames) after it has loaded lets the next
 * loader load it too; each loader still binds its own classes' native methods.
 */
static void allow_other_loaders(JNIEnv *env) {
    Dl_info info;
    char path[PATH_MAX];
    if (!dladdr((void *) allow_other_loaders, &info) || !info.dli_fname || !realpath(info.dli_fname, path)) {
        return;
    }
    jclass libs = (*env)->FindClass(env, "jdk/internal/loader/NativeLibraries");
    jfieldID names_id = libs ? (*env)->GetStaticFieldID(env, libs, "loadedLibraryNames", "Ljava/util/Set;") : NULL;
    jobject names = names_id ? (*env)->GetStaticObjectField(env, libs, names_id) : NULL;
    if (!names) {
        (*env)->ExceptionClear(env);
        return;
    }
    jclass set = (*env)->FindClass(env, "java/util/Set");
    jmethodID remove = (*env)->GetMethodID(env, set, "remove", "(Ljava/lang/Object;)Z");
    jstring name = (*env)->NewStringUTF(env, path);
    (*env)->MonitorEnter(env, names);
    (*env)->CallBooleanMethod(env, names, remove, name);
    (*env)->MonitorExit(env, names);
    (*env)->ExceptionClear(env);
}

#endif
