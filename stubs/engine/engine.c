/*
 * Stand-in for the scanning engine's native library (libcore.so), which no package provides.
 * It implements the native methods of com.obvivik.core.scanners.FileScannerJniWrapper:
 * a definitions file (core/incavi.avm) is plain text, a line "VERSION a b c build" and one line
 * "name|type|signature" per signature; a file is reported when its bytes contain a signature,
 * as {"path|name|type"}. An update file has the same form; updateIncavi joins it to the current
 * definitions when its build is newer, reloadAvi loads the joined file.
 * A .ctf file lists update files as lines "BIN name build".
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_SIGS 512

typedef struct {
	char name[128];
	char type[32];
	char *bytes;
	size_t len;
} Sig;

typedef struct {
	int version[4];
	int count;
	Sig sigs[MAX_SIGS];
} Defs;

typedef struct {
	Defs *defs;
} Process;

typedef struct {
	char bin[256];
	int build;
} Update;

static char *read_all(const char *path, size_t *len) {
	FILE *f = fopen(path, "rb");
	if (!f) return NULL;
	size_t cap = 65536, n = 0, r;
	char *buf = malloc(cap + 1);
	while ((r = fread(buf + n, 1, cap - n, f)) > 0) {
		n += r;
		if (n == cap) {
			cap *= 2;
			buf = realloc(buf, cap + 1);
		}
	}
	fclose(f);
	buf[n] = 0;
	*len = n;
	return buf;
}

static void free_defs(Defs *d) {
	if (!d) return;
	for (int i = 0; i < d->count; i++) free(d->sigs[i].bytes);
	free(d);
}

/* Adds the lines of a definitions file to d; returns 0 when the file has no VERSION line. */
static int parse_defs(const char *path, Defs *d) {
	size_t len;
	char *text = read_all(path, &len);
	if (!text) return 0;
	int found = 0;
	for (char *save, *line = strtok_r(text, "\r\n", &save); line; line = strtok_r(NULL, "\r\n", &save)) {
		if (strncmp(line, "VERSION ", 8) == 0) {
			found = sscanf(line + 8, "%d %d %d %d", &d->version[0], &d->version[1], &d->version[2], &d->version[3]) == 4;
			continue;
		}
		char *bar1 = strchr(line, '|');
		char *bar2 = bar1 ? strchr(bar1 + 1, '|') : NULL;
		if (line[0] == '#' || !bar2 || bar2[1] == 0 || d->count == MAX_SIGS) continue;
		Sig *s = &d->sigs[d->count++];
		snprintf(s->name, sizeof s->name, "%.*s", (int) (bar1 - line), line);
		snprintf(s->type, sizeof s->type, "%.*s", (int) (bar2 - bar1 - 1), bar1 + 1);
		s->bytes = strdup(bar2 + 1);
		s->len = strlen(s->bytes);
	}
	free(text);
	return found;
}

static Defs *load_defs(const char *path) {
	Defs *d = calloc(1, sizeof(Defs));
	if (!parse_defs(path, d)) {
		free_defs(d);
		return NULL;
	}
	return d;
}

static Defs *load_dir(JNIEnv *env, jstring dir) {
	const char *p = (*env)->GetStringUTFChars(env, dir, NULL);
	char path[1024];
	snprintf(path, sizeof path, "%s/incavi.avm", p);
	(*env)->ReleaseStringUTFChars(env, dir, p);
	return load_defs(path);
}

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_obvivik_core_scanners_FileScannerJniWrapper_##name
#define PTR(type, v) ((type *) (intptr_t) (v))

FN(jlong, initProcessContext)(JNIEnv *env, jobject self, jstring path, jstring logPath, jstring tempPath) {
	Defs *d = load_dir(env, path);
	if (!d) return 0;
	Process *p = calloc(1, sizeof(Process));
	p->defs = d;
	return (jlong) (intptr_t) p;
}

FN(void, finishProcessContext)(JNIEnv *env, jobject self, jlong ctx) {
	free_defs(PTR(Process, ctx)->defs);
	free(PTR(Process, ctx));
}

FN(jlong, initThreadContext)(JNIEnv *env, jobject self, jlong ctx) {
	return ctx;
}

FN(void, finishThreadContext)(JNIEnv *env, jobject self, jlong ctx) {
}

FN(jlong, initUpdateContext)(JNIEnv *env, jobject self) {
	return (jlong) (intptr_t) calloc(1, sizeof(Update));
}

FN(void, finishUpdateContext)(JNIEnv *env, jobject self, jlong ctx) {
	free(PTR(Update, ctx));
}

FN(jintArray, getModuleVersion)(JNIEnv *env, jobject self, jlong ctx) {
	jintArray out = (*env)->NewIntArray(env, 4);
	(*env)->SetIntArrayRegion(env, out, 0, 4, (jint *) PTR(Process, ctx)->defs->version);
	return out;
}

FN(jint, setByteProperty)(JNIEnv *env, jobject self, jlong ctx, jint id, jbyte val) {
	return 0;
}

FN(jobjectArray, scanFile)(JNIEnv *env, jobject self, jlong ctx, jstring filePath, jint flags, jlong entry) {
	Defs *d = PTR(Process, ctx)->defs;
	const char *path = (*env)->GetStringUTFChars(env, filePath, NULL);
	size_t len;
	char *data = read_all(path, &len);
	jobjectArray out = NULL;
	for (int i = 0; data && i < d->count && !out; i++) {
		Sig *s = &d->sigs[i];
		for (size_t at = 0; s->len <= len && at <= len - s->len; at++) {
			if (memcmp(data + at, s->bytes, s->len) == 0) {
				char line[1500];
				snprintf(line, sizeof line, "%s|%s|%s", path, s->name, s->type);
				out = (*env)->NewObjectArray(env, 1, (*env)->FindClass(env, "java/lang/String"), (*env)->NewStringUTF(env, line));
				break;
			}
		}
	}
	free(data);
	(*env)->ReleaseStringUTFChars(env, filePath, path);
	return out;
}

FN(jstring, getPackageName)(JNIEnv *env, jobject self, jlong ctx) {
	return (*env)->NewStringUTF(env, "");
}

FN(jbyteArray, getLastSha1ForClassesDex)(JNIEnv *env, jobject self, jlong ctx) {
	return NULL;
}

FN(jbyteArray, getLastSha1ForManifestMf)(JNIEnv *env, jobject self, jlong ctx) {
	return NULL;
}

FN(jint, processCtf)(JNIEnv *env, jobject self, jlong ctx, jlong upd, jstring inPath, jstring ctfPath) {
	Update *u = PTR(Update, upd);
	const char *path = (*env)->GetStringUTFChars(env, ctfPath, NULL);
	size_t len;
	char *text = read_all(path, &len);
	(*env)->ReleaseStringUTFChars(env, ctfPath, path);
	if (!text) return 1;
	u->build = PTR(Process, ctx)->defs->version[3];
	u->bin[0] = 0;
	char name[256];
	int build;
	for (char *save, *line = strtok_r(text, "\r\n", &save); line; line = strtok_r(NULL, "\r\n", &save)) {
		if (sscanf(line, "BIN %255s %d", name, &build) == 2 && build > u->build) {
			u->build = build;
			strcpy(u->bin, name);
		}
	}
	free(text);
	return 0;
}

FN(jstring, getBestUpdateBin)(JNIEnv *env, jobject self, jlong upd, jint oldVersion) {
	Update *u = PTR(Update, upd);
	return u->bin[0] ? (*env)->NewStringUTF(env, u->bin) : NULL;
}

FN(jint, verifyUpdateBin)(JNIEnv *env, jobject self, jlong upd, jstring binPath) {
	const char *path = (*env)->GetStringUTFChars(env, binPath, NULL);
	Defs *d = load_defs(path);
	(*env)->ReleaseStringUTFChars(env, binPath, path);
	free_defs(d);
	return d ? 0 : 3;
}

/* Writes the current definitions and the update's signatures to fileOut; 4 when the update is not newer. */
FN(jint, updateIncavi)(JNIEnv *env, jobject self, jlong ctx, jlong upd, jstring fileIn, jstring fileInc, jstring fileOut, jint flags) {
	const char *in = (*env)->GetStringUTFChars(env, fileIn, NULL);
	const char *inc = (*env)->GetStringUTFChars(env, fileInc, NULL);
	const char *out = (*env)->GetStringUTFChars(env, fileOut, NULL);
	Defs *d = load_defs(in);
	Defs *n = load_defs(inc);
	int rc = 1;
	if (d && n && n->version[3] <= d->version[3]) {
		rc = 4;
	} else if (d && n) {
		rc = parse_defs(inc, d) ? 0 : 1;
		FILE *f = fopen(out, "w");
		if (!f) rc = 1;
		if (f) {
			fprintf(f, "VERSION %d %d %d %d\n", d->version[0], d->version[1], d->version[2], d->version[3]);
			for (int i = 0; i < d->count; i++) fprintf(f, "%s|%s|%s\n", d->sigs[i].name, d->sigs[i].type, d->sigs[i].bytes);
			fclose(f);
		}
	}
	free_defs(d);
	free_defs(n);
	(*env)->ReleaseStringUTFChars(env, fileIn, in);
	(*env)->ReleaseStringUTFChars(env, fileInc, inc);
	(*env)->ReleaseStringUTFChars(env, fileOut, out);
	return rc;
}

FN(jint, reloadAvi)(JNIEnv *env, jobject self, jlong ctx, jstring aviPath) {
	Defs *d = load_dir(env, aviPath);
	if (!d) return 1;
	Process *p = PTR(Process, ctx);
	Defs *old = p->defs;
	p->defs = d;
	free_defs(old);
	return 0;
}
