/*
 * Stand-in for the native library cms_sec, which the app loads with System.loadLibrary("cms_sec").
 * The real library holds its maker's server addresses and keys; this one returns settings taken from
 * the environment instead (an unset one gives ""), and it never confirms a signature.
 *   CMS_RESOURCE_URL  resource list        CMS_HISTORY_URL  history list
 *   CMS_AD_URL        ad configuration (the encoded code is appended)
 *   CMS_WEB_URL       web layer page       CMS_KEY / CMS_DIY_KEY  the AES keys
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_example_cmsplayer_MainActivity_getAdConfigUrl(JNIEnv *env, jobject self, jstring code) {
    const char *base = getenv("CMS_AD_URL");
    const char *suffix = (*env)->GetStringUTFChars(env, code, NULL);
    size_t size = strlen(base ? base : "") + strlen(suffix) + 1;
    char *url = malloc(size);
    snprintf(url, size, "%s%s", base ? base : "", suffix);
    (*env)->ReleaseStringUTFChars(env, code, suffix);
    jstring result = (*env)->NewStringUTF(env, url);
    free(url);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_example_cmsplayer_MainActivity_getCmsKey(JNIEnv *env, jobject self) {
    return setting(env, "CMS_KEY");
}

JNIEXPORT jstring JNICALL Java_com_example_cmsplayer_MainActivity_getDiyKey(JNIEnv *env, jobject self) {
    return setting(env, "CMS_DIY_KEY");
}

JNIEXPORT jstring JNICALL Java_com_example_cmsplayer_MainActivity_getHistoryApiUrl(JNIEnv *env, jobject self) {
    return setting(env, "CMS_HISTORY_URL");
}

JNIEXPORT jstring JNICALL Java_com_example_cmsplayer_MainActivity_getResourceApiUrl(JNIEnv *env, jobject self) {
    return setting(env, "CMS_RESOURCE_URL");
}

JNIEXPORT jstring JNICALL Java_com_example_cmsplayer_MainActivity_getWebLayerUrl(JNIEnv *env, jobject self) {
    return setting(env, "CMS_WEB_URL");
}

JNIEXPORT jboolean JNICALL Java_com_example_cmsplayer_MainActivity_verifySignature(JNIEnv *env, jobject self, jobject context) {
    return JNI_FALSE;
}
