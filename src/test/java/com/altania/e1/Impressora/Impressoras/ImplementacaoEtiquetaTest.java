package com.altania.e1.Impressora.Impressoras;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Parcelable;

import com.altania.e1.Comunicacao.Conexao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ImpressoraEtiquetaStub;

/**
 * The driver as an app calls it, against the label printer stand-in on TCP/IP.
 */
@RunWith(RobolectricTestRunner.class)
public class ImplementacaoEtiquetaTest
{
    private static final String HOST = "127.0.0.1";
    private static final String RESET = "<SOH>#<CR><CR>";
    private static final String PADRAO = "<STX>m<CR><STX>f250<CR><STX>c0000<CR><STX>O0220<CR><STX>e<CR><STX>L<CR>"
            + "R0000<CR>C0000<CR>PC<CR>D11<CR>H09<CR>A1<CR>";
    private static final String FIM = "Q0001<CR>E<CR>";
    private static final ByteArrayOutputStream registro = new ByteArrayOutputStream();
    private static int porta;

    private final ImplementacaoEtiqueta et = new ImplementacaoEtiqueta();

    @BeforeClass
    public static void iniciarImpressora() throws IOException
    {
        ImpressoraEtiquetaStub impressora = new ImpressoraEtiquetaStub(0, registro);
        impressora.start();
        porta = impressora.getPorta();
    }

    @Before
    public void limparRegistro()
    {
        registro.reset();
    }

    /**
     * What the stand-in has recorded once it ends with fim, line breaks left out.
     */
    private static String gravado(String fim) throws InterruptedException
    {
        for(int i = 0; i < 300 && !registro.toString().replace("\n", "").endsWith(fim); i++)
            Thread.sleep(10);
        return registro.toString().replace("\n", "");
    }

    private static File arquivoExterno(String nome, String texto) throws IOException
    {
        File arquivo = new File(Environment.getExternalStorageDirectory(), nome);
        arquivo.getParentFile().mkdirs();
        Files.write(arquivo.toPath(), texto.getBytes());
        return arquivo;
    }

    @Test
    public void ajustesDaImpressoraSaoEnviadosComReset() throws Exception
    {
        assertEquals(0, et.SetAlturaGap(3, "L42", HOST, porta, 5));
        assertEquals(0, et.SetTipoTransferencia(3, "l42pro", HOST, porta, 1));
        assertEquals(0, et.SetBaudrate(3, "TT042-50", HOST, porta, 9, 8, 0, 1));
        assertEquals(0, et.SetSymbolASD(3, "L42", HOST, porta, 7));
        String esperado = "<STX>KG05<CR>" + RESET + "<STX>KT1<CR>" + RESET + "<STX>KD98N1<CR>" + RESET + "<STX>y7<CR>" + RESET;
        assertEquals(esperado, gravado(esperado));
        assertEquals(0, Conexao.getTipo());
    }

    @Test
    public void ajustesDeImpressaoValemAteLimpaZero() throws Exception
    {
        int[] retornos = {et.SetMedidas(1), et.SetBackfeed(300), et.SetPrintStPos(100), et.SetSensor(1),
                et.SetModoContinuo(50), et.SetLength(400), et.SetOffsetLinha(5), et.SetOffsetColuna(6),
                et.SetVelImpressao(11), et.SetTamPixel(2, 3), et.SetCalor(20), et.SetQtde(3), et.SetCortarZero(0),
                et.SetLogicImgMode(2), et.SetMirror(1)};
        assertArrayEquals(new int[15], retornos);
        // A value out of range is refused and the stored one stays.
        assertEquals(-192, et.SetBackfeed(1000));
        assertEquals(-214, et.SetTamPixel(3, 1));
        assertEquals(0, et.Imprime(3, "L42", HOST, porta));
        String ajustado = "<STX>n<CR><STX>f300<CR><STX>O0100<CR><STX>r<CR><STX>c0050<CR><STX>M0400<CR><STX>L<CR>"
                + "R0005<CR>C0006<CR>PL<CR>D23<CR>H20<CR>z<CR>A2<CR>M<CR>Q0003<CR>E<CR>";
        assertEquals(ajustado, gravado(ajustado));

        registro.reset();
        assertEquals(0, et.Limpa(0));
        assertEquals(0, et.Imprime(3, "L42", HOST, porta));
        assertEquals(PADRAO + FIM, gravado(PADRAO + FIM));
    }

    @Test
    public void camposSaoGeradosEEsvaziadosPorLimpa() throws Exception
    {
        int[] retornos = {et.GerarTexto(1, 2, 1, 1, 10, 20, "ABC"), et.GerarTextoASD(1, 4, 1, 1, 10, 20, "ABC"),
                et.GerarTextoCourier(1, 5, 1, 1, 10, 20, "ABC"), et.GerarLinha(10, 20, 300, 5),
                et.GerarBox(10, 20, 300, 200, 2, 3), et.GerarBarCode1D(1, 0, 3, 1, 50, 40, 20, "E1 123", 1),
                et.GerarBarCode1D(1, 4, 3, 1, 50, 40, 20, "abc", 0), et.GerarQRCodeAuto(1, 4, 120, 20, "QR"),
                et.GerarQRCodeManual(1, 4, 10, 20, 2, 1, 9, 2, 2, 37, "QR"),
                et.GerarMaxiCode(1, 10, 20, 12345, 6789, 76, 1, "MAXI"), et.GerarDataMatrix(1, 4, 10, 20, 16, 16, "DM"),
                et.GerarDataBar(1, 2, 50, 10, 20, 0, 1, "123", "DB"),
                et.GerarDataBarExpanded(1, 2, 50, 10, 20, 1, 4, "01", "DB"),
                et.GerarPDF417(1, 1, 1, 10, 20, 0, 4, 2, 3, 5, "PDF"), et.GerarImagem(10, 20, "LOGO")};
        assertArrayEquals(new int[15], retornos);
        assertEquals(0, et.Imprime(3, "L42", HOST, porta));
        String campos = "121100000100020ABC<CR>191100400100020ABC<CR>1:1100500100020ABC<CR>"
                + "1X1100000100020l03000005<CR>1X1100000100020b0300020000020003<CR>1A3105000400020E1 123<CR>"
                + "1e3105000400020Aabc<CR>1W1d4400001200020QR<CR><CR>1W1D44000001000202,QM,B0037QR<CR>"
                + "1u0000000100020123456789076001MAXI<CR>1W1c44000001000202000016016DM<CR>"
                + "1W1k2205000100020R100123|DB<CR>1W1k2205000100020E1000401|DB<CR>1z1100000100020F4020305PDF<CR>"
                + "1Y1100000100020LOGO<CR>";
        assertEquals(PADRAO + campos + FIM, gravado(PADRAO + campos + FIM));

        registro.reset();
        assertEquals(0, et.Limpa(1));
        assertEquals(0, et.Imprime(3, "L42", HOST, porta));
        assertEquals(PADRAO + FIM, gravado(PADRAO + FIM));
    }

    @Test
    public void regrasDosCampos()
    {
        assertEquals(-279, et.GerarBarCode1D(1, 1, 3, 1, 50, 40, 20, "123", 1));
        assertEquals(-280, et.GerarBarCode1D(1, 1, 3, 1, 50, 40, 20, "1234567890A", 1));
        assertEquals(-278, et.GerarBarCode1D(1, 4, 3, 1, 50, 40, 20, new String(new char[255]), 1));
        assertEquals(-339, et.GerarDataBar(1, 2, 50, 10, 20, 0, 1, "12a", "DB"));
        assertEquals(-374, et.GerarImagem(10, 20, "LO GO"));
        for(int i = 0; i < 100; i++)
            assertEquals(0, et.GerarLinha(i, 0, 10, 1));
        assertEquals(-381, et.GerarTexto(1, 2, 1, 1, 10, 20, "ABC"));
        assertEquals(-382, et.Limpa(2));
        assertEquals(0, et.Limpa(1));
        assertEquals(0, et.GerarTexto(1, 2, 1, 1, 10, 20, "ABC"));
    }

    @Test
    public void imprimeEnviaAEtiquetaInteira() throws Exception
    {
        et.GerarTexto(1, 2, 1, 1, 10, 20, "ABC");
        assertEquals(0, et.Imprime(3, "L42", HOST, porta));
        String esperado = PADRAO + "121100000100020ABC<CR>" + FIM;
        assertEquals(esperado, gravado(esperado));
        assertEquals(0, Conexao.getTipo());
    }

    @Test
    public void comandosDaImpressora() throws Exception
    {
        assertEquals(0, et.Reset(3, "L42", HOST, porta));
        assertEquals(0, et.Feed(3, "L42", HOST, porta));
        assertEquals(0, et.Teste(3, "L42", HOST, porta));
        assertEquals(0, et.LimpaMemoria(3, "L42", HOST, porta));
        assertEquals(0, et.LimpaModulo(3, "L42", HOST, porta, 1));
        String esperado = RESET + "<STX>F<CR><CR><STX>T<CR><CR><STX>Q<CR><CR><STX>qB<CR><CR>";
        assertEquals(esperado, gravado(esperado));
    }

    @Test
    public void leituraDaImpressora()
    {
        assertEquals("NNNNNNNN\n", et.Status(3, "L42", HOST, porta));
        assertEquals("00\n", et.StatusEPL(3, "L42", HOST, porta));
        assertEquals("F:\n", et.MemoryStatus(3, "L42", HOST, porta, 0));
        assertEquals("-198", et.MemoryStatus(3, "L42", HOST, porta, 3));
        assertEquals(0, Conexao.getTipo());
    }

    @Test
    public void imagensGuardadasNaImpressora() throws Exception
    {
        File imagem = arquivoExterno("imagens/logo.pcx", "");
        Files.write(imagem.toPath(), new byte[]{'P', 0x0D, 0x0A, (byte) 0x89, 0x00, 'Z'});
        assertEquals(0, et.EnviaImagem(3, "L42", HOST, porta, 0, 4, "LOGO", "imagens/logo.pcx"));
        String esperado = "<SOH>D<CR><STX>IAPLOGO<CR><LF>P<CR><LF><89><00>Z<CR><CR>";
        assertEquals(esperado, gravado(esperado));
        assertEquals("G:LOGO\n", et.MemoryStatus(3, "L42", HOST, porta, 1));
        assertEquals(0, et.ExcluiImagem(3, "L42", HOST, porta, 0, "LOGO"));
        assertEquals("G:\n", et.MemoryStatus(3, "L42", HOST, porta, 1));
        assertEquals(-204, et.EnviaImagem(3, "L42", HOST, porta, 0, 4, "LOGO", "imagens/nenhum.pcx"));
    }

    @Test
    public void trafegoDireto() throws Exception
    {
        byte[] lido = new byte[20];
        int[] ret = et.DirectIO(3, "L42", HOST, porta, "\u0001A\r".getBytes(), 3, lido, 20, false);
        assertArrayEquals(new int[]{0, 3, 9}, ret);
        assertEquals("NNNNNNNN\n", new String(lido, 0, 9));

        arquivoExterno("etiqueta.prn", "AB\r\nC\n");
        assertEquals(0, et.DespejarArquivo(3, "L42", HOST, porta, "etiqueta.prn"));
        assertEquals("<SOH>A<CR>AB<CR>C<CR>", gravado("AB<CR>C<CR>"));
        assertEquals(-9999, et.DespejarArquivo(3, "L42", HOST, porta, "nenhum.prn"));
    }

    @Test
    public void versao()
    {
        assertEquals("v1.0.4", et.GetVersaoDLL());
    }

    private static UsbDevice impressoraUsb()
    {
        UsbInterface interf = new UsbInterface(0, 0, "impressora", 7, 1, 2);
        interf.setEndpoints(new Parcelable[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuracao = new UsbConfiguration(1, "padrao", 0, 50);
        configuracao.setInterfaces(new Parcelable[]{interf});
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 1, 2, 0, 0, 0, "", "", "1.0",
                new UsbConfiguration[]{configuracao}, "", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    @Test
    public void osMesmosBytesPorCadaConexao() throws Exception
    {
        String texto = (PADRAO + "121100000100020ABC<CR>" + FIM).replace("<STX>", "\u0002").replace("<CR>", "\r");
        et.GerarTexto(1, 2, 1, 1, 10, 20, "ABC");

        File serial = File.createTempFile("ttyS", null);
        assertEquals(0, et.Imprime(2, "L42", serial.getPath(), 9600));
        assertEquals(texto, new String(Files.readAllBytes(serial.toPath())));

        Application app = RuntimeEnvironment.getApplication();
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        UsbDevice dispositivo = impressoraUsb();
        shadowOf(usb).addOrUpdateUsbDevice(dispositivo, true);
        UsbDeviceConnection[] aberta = new UsbDeviceConnection[1];
        UsbManager gravador = new UsbManager(app, null)
        {
            @Override
            public HashMap<String, UsbDevice> getDeviceList()
            {
                return usb.getDeviceList();
            }

            @Override
            public boolean hasPermission(UsbDevice d)
            {
                return usb.hasPermission(d);
            }

            @Override
            public UsbDeviceConnection openDevice(UsbDevice d)
            {
                return aberta[0] = usb.openDevice(d);
            }
        };
        et.tContext = new ContextWrapper(app)
        {
            @Override
            public Object getSystemService(String nome)
            {
                return Context.USB_SERVICE.equals(nome) ? gravador : super.getSystemService(nome);
            }
        };
        assertEquals(0, et.Imprime(1, "L42", "", 0));
        InputStream saida = shadowOf(aberta[0]).getOutgoingDataStream();
        byte[] enviado = new byte[saida.available()];
        saida.read(enviado);
        assertEquals(texto, new String(enviado));

        et.tContext = app;
        shadowOf(usb).addOrUpdateUsbDevice(dispositivo, false);
        assertEquals(-5, et.Imprime(1, "L42", "", 0));
    }

    @Test
    public void errosAoAbrir() throws Exception
    {
        assertEquals(-181, et.SetAlturaGap(3, "L42", HOST, porta, 100));
        assertEquals(-2, et.Imprime(4, "L42", HOST, porta));
        assertEquals(-3, et.Imprime(3, "L43", HOST, porta));
        assertEquals(-31, et.Imprime(3, "L42", HOST, 70000));
        assertEquals(0, Conexao.getTipo());

        int fechada;
        try(ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            fechada = s.getLocalPort();
        }
        assertEquals(-5, et.Imprime(3, "L42", HOST, fechada));
        assertEquals(-5, et.Imprime(2, "L42", "/nenhum/ttyS9", 9600));
        assertEquals("-5", et.Status(3, "L42", HOST, fechada));

        Conexao con = new Conexao();
        assertEquals(0, con.Abrir(null, 3, "L42", HOST, porta));
        assertEquals(-6, et.Imprime(3, "L42", HOST, porta));
        assertEquals(-6, new Conexao().Abrir(null, 3, "L42", HOST, porta));
        assertEquals(0, con.Fechar());
        assertEquals(-4, con.Fechar());
        assertEquals("", gravado(""));
    }
}
