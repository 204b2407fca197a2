// Stand-in for the monitoring SDK's feature type, reached under a renamed package.
package features

interface Feature
