#version 330
// One pass of a separable Gaussian blur: Radius texels each way along Step.
uniform sampler2D Source;
uniform vec2 Step;
uniform int Radius;
in vec2 texCoord;
out vec4 fragColor;

void main() {
    vec4 sum = vec4(0.0);
    float total = 0.0;
    for (int i = -Radius; i <= Radius; i++) {
        float weight = exp(-2.0 * float(i * i) / float(Radius * Radius));
        sum += weight * texture(Source, texCoord + float(i) * Step);
        total += weight;
    }
    fragColor = sum / total;
}
