// Stand-in for the scanning SDK's licence server behind io.gallero.sap.SapManager's native methods: it refuses every licence.
#include <jni.h>

/* Status codes as io.gallero.sap.Status numbers them. */
#define STATUS_FAILURE_NOT_SET 2
#define STATUS_FAILURE_CORRUPTED 3

/* Set once a key was installed: the stand-in cannot verify any key, so it counts as corrupted. */
static int key_installed;

JNIEXPORT void JNICALL Java_io_gallero_sap_SapManager_install(JNIEnv *env, jobject self, jobject context, jbyteArray data)
{
    key_installed = 1;
}

JNIEXPORT jboolean JNICALL Java_io_gallero_sap_SapManager_active(JNIEnv *env, jobject self)
{
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_io_gallero_sap_SapManager_getStatusOfLicense(JNIEnv *env, jobject self)
{
    return key_installed ? STATUS_FAILURE_CORRUPTED : STATUS_FAILURE_NOT_SET;
}

JNIEXPORT jlong JNICALL Java_io_gallero_sap_SapManager_getLicenseExpiration(JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT void JNICALL Java_io_gallero_sap_SapManager_setLicenseFailureHandler(JNIEnv *env, jobject self, jobject handler)
{
}

JNIEXPORT jboolean JNICALL Java_io_gallero_sap_SapManager_enabled(JNIEnv *env, jobject self, jint featureCode)
{
    return JNI_FALSE;
}
