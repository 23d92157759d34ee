// Stand-in for the cloud config SDK's AreaHostEntity (outside code no registry serves; the tree
// holds only this SDK's FieldIndex annotation): one host of an area, tagged by what it serves.
package com.heytap.nearx.tangramconfig

data class AreaHostEntity(var tag: String = "", var host: String = "")
