// Stands in for the media library's ID3 metadata frame base class, which StreamKey (a copy of its
// URL link frame) extends: only the frame id it reads.
package unnamed

abstract class MetadataFrame(@JvmField val id: String)
