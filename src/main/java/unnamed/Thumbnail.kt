package unnamed

/** An image the app loads through its own fetcher: a logo or poster address. */
data class Thumbnail(val url: String)
