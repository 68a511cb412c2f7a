/*
 * Stand-in for the game's native libraries (the engine's side, which is not rebuilt). Built three
 * times from the pom: -DPLUGIN gives libfatapptrunk-unityplugin.so, -DTRUNK libfatapptrunk.so and
 * -DADS libfatappads.so. Each native method logs its call and arguments through android.util.Log
 * under the tag "native"; AdapterBase.c answers codes 6 and 7 (consent given, initialized) with
 * { Boolean.FALSE } and everything else with null.
 */
#include <jni.h>
#include <stdio.h>

static void log_line(JNIEnv *env, const char *line) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "native"), (*env)->NewStringUTF(env, line));
}

#ifdef PLUGIN
JNIEXPORT void JNICALL Java_com_welletec_fatapptrunk_UnityPlugin_i(JNIEnv *env, jclass cls, jobject handler) {
    log_line(env, handler ? "UnityPlugin.i(handler)" : "UnityPlugin.i(null)");
}

JNIEXPORT void JNICALL Java_com_welletec_fatapptrunk_UnityPlugin_00024ReferenceRunnable_a(JNIEnv *env, jclass cls, jlong ref) {
    char line[64];
    snprintf(line, sizeof line, "ReferenceRunnable.a(%lld)", (long long) ref);
    log_line(env, line);
}
#endif

#ifdef TRUNK
JNIEXPORT void JNICALL Java_com_welletec_fatapptrunk_lifecycle_SimpleNativeLifecycleActor_a(JNIEnv *env, jclass cls, jlong ptr, jint type) {
    char line[80];
    snprintf(line, sizeof line, "SimpleNativeLifecycleActor.a(%lld,%d)", (long long) ptr, (int) type);
    log_line(env, line);
}
#endif

#ifdef ADS
JNIEXPORT jobjectArray JNICALL Java_com_welletec_android_modules_AdapterBase_c(JNIEnv *env, jobject self, jint code, jobjectArray params) {
    jclass arrays = (*env)->FindClass(env, "java/util/Arrays");
    jmethodID deep = (*env)->GetStaticMethodID(env, arrays, "deepToString", "([Ljava/lang/Object;)Ljava/lang/String;");
    jstring text = (*env)->CallStaticObjectMethod(env, arrays, deep, params);
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    char line[1024];
    snprintf(line, sizeof line, "AdapterBase.c(%d,%s)", (int) code, chars);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    log_line(env, line);

    if (code != 6 && code != 7) return NULL;
    jclass boolean = (*env)->FindClass(env, "java/lang/Boolean");
    jfieldID no = (*env)->GetStaticFieldID(env, boolean, "FALSE", "Ljava/lang/Boolean;");
    jobjectArray answer = (*env)->NewObjectArray(env, 1, (*env)->FindClass(env, "java/lang/Object"), NULL);
    (*env)->SetObjectArrayElement(env, answer, 0, (*env)->GetStaticObjectField(env, boolean, no));
    return answer;
}

JNIEXPORT void JNICALL Java_com_welletec_android_modules_CrossPromo_c(JNIEnv *env, jclass cls, jint response, jint data) {
    char line[64];
    snprintf(line, sizeof line, "CrossPromo.c(%d,%d)", (int) response, (int) data);
    log_line(env, line);
}
#endif
