// Stand-in: DI-only part of the scanning SDK; nothing in this library uses its members.
package io.gallero.sdk.persistence;

public class PageStorageProcessor {
}
