// Stand-in for the media library's HLS media source, which EpgManager names directly: only its
// factory, built from a data source factory.
package androidx.media3.exoplayer.hls

import unnamed.DataSourceFactory
import unnamed.MediaSourceFactory

class HlsMediaSource {
    class Factory(val dataSourceFactory: DataSourceFactory) : MediaSourceFactory()
}
