// Stand-in for the monitoring SDK's configuration, reached under a renamed package; nothing reads it.
package settings

class Configuration
