// Stand-in: DI-only part of the scanning SDK; nothing in this library uses its members.
package io.gallero.sdk.docprocessing.compose;

public class JpegComposer {
}
