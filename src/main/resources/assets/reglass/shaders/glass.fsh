#version 330
// A union of rounded rectangles in the target's pixels, each merged into those before it by its smoothing.
struct Part {
    vec4 rect;   // x0, y0, x1, y1
    vec4 shape;  // corner radius, smoothing, hover, focus
    vec4 tint;   // rgb, amount
    vec4 shadow; // radius, offset x, offset y, opacity
};
layout(std140) uniform Glass {
    vec4 Info;   // x: the number of parts
    Part Parts[48];
};
uniform sampler2D DiffuseSampler;
uniform sampler2D Sampler1;
in vec2 texCoord;
out vec4 fragColor;

float roundedBox(vec2 p, vec4 rect, float radius) {
    vec2 halfSize = (rect.zw - rect.xy) * 0.5;
    float r = min(radius, min(halfSize.x, halfSize.y));
    vec2 q = abs(p - (rect.xy + rect.zw) * 0.5) - halfSize + r;
    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
}

void main() {
    vec2 p = gl_FragCoord.xy;
    float d = 1e9;
    float nearest = 1e9;
    float shadow = 0.0;
    Part style = Parts[0];
    for (int i = 0; i < int(Info.x); i++) {
        Part part = Parts[i];
        float di = roundedBox(p, part.rect, part.shape.x);
        float k = part.shape.y;
        float h = k > 0.0 ? clamp(0.5 + 0.5 * (di - d) / k, 0.0, 1.0) : step(d, di);
        d = mix(di, d, h) - k * h * (1.0 - h);
        if (di < nearest) {
            nearest = di;
            style = part;
        }
        float ds = roundedBox(p - part.shadow.yz, part.rect, part.shape.x);
        shadow = max(shadow, part.shadow.w * (1.0 - smoothstep(-part.shadow.x, max(part.shadow.x, 1.0), ds)));
    }
    float coverage = clamp(0.5 - d, 0.0, 1.0);
    // Near the rim the view bends inward, like the edge of a lens.
    float lens = 1.0 - clamp(-d / 16.0, 0.0, 1.0);
    vec2 uv = texCoord - normalize(vec2(dFdx(d), dFdy(d)) + 1e-6) * 12.0 * lens * lens / vec2(textureSize(Sampler1, 0));
    vec3 glass = mix(texture(Sampler1, uv).rgb, style.tint.rgb, style.tint.a) + 0.08 * style.shape.z + 0.12 * style.shape.w;
    glass = mix(glass, texture(DiffuseSampler, uv).rgb + 0.35, 0.6 - 0.6 * smoothstep(0.0, 2.5, -d));
    fragColor = vec4(min(glass, 1.0), 1.0) * coverage + vec4(0.0, 0.0, 0.0, shadow) * (1.0 - coverage);
}
