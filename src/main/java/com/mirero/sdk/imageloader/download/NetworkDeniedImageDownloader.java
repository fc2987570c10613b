package com.mirero.sdk.imageloader.download;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decorator for {@link ImageDownloader} that refuses HTTP and HTTPS URIs and
 * passes every other scheme to the wrapped downloader.
 */
public class NetworkDeniedImageDownloader implements ImageDownloader {

	private final ImageDownloader wrappedDownloader;

	public NetworkDeniedImageDownloader(ImageDownloader wrappedDownloader) {
		this.wrappedDownloader = wrappedDownloader;
	}

	@Override
	public InputStream getStream(String imageUri, Object extra) throws IOException {
		switch (Scheme.ofUri(imageUri)) {
			case HTTP:
			case HTTPS:
				throw new IllegalStateException();
			default:
				return wrappedDownloader.getStream(imageUri, extra);
		}
	}
}
