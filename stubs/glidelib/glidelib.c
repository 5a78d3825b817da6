/*
 * Stand-in for the native library "glidelib" behind com.evnovo.bilibili.baseclass.GlideBase.
 * The real library hides its strings; this one holds none. Each getter returns the Java system
 * property glidelib.<name> ("" when unset), so runs and tests point the app at this machine.
 * decodeC returns its input unchanged. getOri is never called and is not written.
 */
#include <jni.h>

static jstring property(JNIEnv *env, const char *key) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, key), (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jstring JNICALL Java_com_evnovo_bilibili_baseclass_GlideBase_getTitle(JNIEnv *env, jclass c) {
    return property(env, "glidelib.title");
}

JNIEXPORT jstring JNICALL Java_com_evnovo_bilibili_baseclass_GlideBase_getReferer(JNIEnv *env, jclass c) {
    return property(env, "glidelib.referer");
}

JNIEXPORT jstring JNICALL Java_com_evnovo_bilibili_baseclass_GlideBase_getWindowsUA(JNIEnv *env, jclass c) {
    return property(env, "glidelib.windowsUA");
}

JNIEXPORT jstring JNICALL Java_com_evnovo_bilibili_baseclass_GlideBase_getMacUA(JNIEnv *env, jclass c) {
    return property(env, "glidelib.macUA");
}

JNIEXPORT jstring JNICALL Java_com_evnovo_bilibili_baseclass_GlideBase_decodeC(JNIEnv *env, jclass c, jstring s, jint n) {
    return s;
}
